/*
 * A function that keeps an owner, type context, type system and mode, and on each call hands them
 * and its argument to TypeContext.computeFor. An argument not of the cast's type throws
 * ClassCastException.
 */
package typeinfo;

import kotlin.jvm.functions.Function1;

import model.TypeOwner;

import typesystem.TypeSystem;

class CheckerCallback implements Function1 {
   private final TypeOwner owner;
   private final TypeContext typeContext;
   private final TypeSystem typeSystem;
   private final ModeFlags mode;

   public CheckerCallback(TypeOwner owner, TypeContext typeContext, TypeSystem typeSystem, ModeFlags mode) {
      this.owner = owner;
      this.typeContext = typeContext;
      this.typeSystem = typeSystem;
      this.mode = mode;
   }

   public final Object invoke(Object p) {
      return TypeContext.computeFor(this.owner, this.typeContext, this.typeSystem, this.mode, (kotlin.reflect.jvm.internal.impl.types.checker.g_2)p);
   }
}
