/*
 * A no-argument function holding a resolver builder, type table, mode flags, attributes and
 * resolver. Each invoke calls ResolverBuilder.computeLazily with all five and returns its result.
 * Nothing is cached here, so invoking twice calls computeLazily twice.
 */
package typeinfo;

import app.metadata2.TypeResolver;

import kotlin.jvm.functions.Function0;

import model.TypeTable;

import typesystem.TypeAttributes;

class LazyInvoker implements Function0 {
   private final ResolverBuilder owner;
   private final TypeTable typeTable;
   private final ModeFlags kind;
   private final TypeAttributes attributes;
   private final TypeResolver resolver;

   public LazyInvoker(ResolverBuilder owner, TypeTable typeTable, ModeFlags kind, TypeAttributes attributes, TypeResolver resolver) {
      this.owner = owner;
      this.typeTable = typeTable;
      this.kind = kind;
      this.attributes = attributes;
      this.resolver = resolver;
   }

   public final Object invoke() {
      return ResolverBuilder.computeLazily(this.owner, this.typeTable, this.kind, this.attributes, this.resolver);
   }
}
