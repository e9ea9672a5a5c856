/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceDefaultNullability, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceDefaultNullabilityFunction implements Function1 {

  private final String argument;

  public EnhanceDefaultNullabilityFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceDefaultNullability(this.argument, (Scope.Section.Entry) o);
  }
}
