/*
 * Stateless adapter, shared through INSTANCE, that casts each invoked value to Member and returns
 * NullabilityHelpers.mapTypeParameters of it.
 */
package prironia;

import descriptors.Member;

import kotlin.jvm.functions.Function1;

class MapTypeParametersFunction implements Function1 {

  public static final MapTypeParametersFunction INSTANCE = new MapTypeParametersFunction();

  public MapTypeParametersFunction() {
  }

  @Override
  public Object invoke(Object o) {
    return NullabilityHelpers.mapTypeParameters((Member) o);
  }
}
