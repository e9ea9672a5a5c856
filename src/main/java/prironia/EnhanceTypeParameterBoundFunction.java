/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceTypeParameterBound, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceTypeParameterBoundFunction implements Function1 {

  private final String argument;

  public EnhanceTypeParameterBoundFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceTypeParameterBound(this.argument, (Scope.Section.Entry) o);
  }
}
