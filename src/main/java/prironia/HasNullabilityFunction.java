/*
 * Binds a SignatureEnhancer and one EnhancementEntry, then forwards each invoked object, without
 * any cast, to the static SignatureEnhancer.hasNullability together with both.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class HasNullabilityFunction implements Function1 {

  private final SignatureEnhancer enhancer;
  private final SignatureEnhancer.EnhancementEntry entry;

  public HasNullabilityFunction(SignatureEnhancer enhancer, SignatureEnhancer.EnhancementEntry entry) {
    this.enhancer = enhancer;
    this.entry = entry;
  }

  @Override
  public Object invoke(Object o) {
    return SignatureEnhancer.hasNullability(this.enhancer, this.entry, o);
  }
}
