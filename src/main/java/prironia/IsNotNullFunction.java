/*
 * Stateless adapter, shared through INSTANCE, casting each invoked value to TypeInstance for
 * NullabilityHelpers.isNotNull.
 */
package prironia;

import kotlin.jvm.functions.Function1;

import types.TypeInstance;

class IsNotNullFunction implements Function1 {

  public static final IsNotNullFunction INSTANCE = new IsNotNullFunction();

  public IsNotNullFunction() {
  }

  @Override
  public Object invoke(Object o) {
    return NullabilityHelpers.isNotNull((TypeInstance) o);
  }
}
