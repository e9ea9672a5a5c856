/*
 * Stateless adapter, shared through INSTANCE, that casts each invoked value to TypeInstance and
 * returns NullabilityHelpers.getDefaultNullable of it.
 */
package prironia;

import kotlin.jvm.functions.Function1;

import types.TypeInstance;

class GetDefaultNullableFunction implements Function1 {

  public static final GetDefaultNullableFunction INSTANCE = new GetDefaultNullableFunction();

  public GetDefaultNullableFunction() {
  }

  @Override
  public Object invoke(Object o) {
    return NullabilityHelpers.getDefaultNullable((TypeInstance) o);
  }
}
