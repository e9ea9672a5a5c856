/*
 * Stateless adapter, shared through INSTANCE, that casts each invoked value to Member and returns
 * NullabilityHelpers.getUpperBound of it.
 */
package prironia;

import descriptors.Member;

import kotlin.jvm.functions.Function1;

class GetUpperBoundFunction implements Function1 {

  public static final GetUpperBoundFunction INSTANCE = new GetUpperBoundFunction();

  public GetUpperBoundFunction() {
  }

  @Override
  public Object invoke(Object o) {
    return NullabilityHelpers.getUpperBound((Member) o);
  }
}
