/*
 * Binds a SignatureEnhancer and a TypeSystemContext, then casts each invoked value to
 * SignatureEnhancer.EnhancementEntry and passes all three, in that order, to the static
 * SignatureEnhancer.mapSupertypeArguments.
 */
package prironia;

import kotlin.jvm.functions.Function1;

import typesystem.TypeSystemContext;

class MapSupertypeArgumentsFunction implements Function1 {

  private final SignatureEnhancer enhancer;
  private final TypeSystemContext context;

  public MapSupertypeArgumentsFunction(SignatureEnhancer enhancer, TypeSystemContext context) {
    this.enhancer = enhancer;
    this.context = context;
  }

  @Override
  public Object invoke(Object o) {
    return SignatureEnhancer.mapSupertypeArguments(this.enhancer, this.context, (SignatureEnhancer.EnhancementEntry) o);
  }
}
