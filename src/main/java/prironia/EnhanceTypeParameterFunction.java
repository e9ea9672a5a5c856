/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceTypeParameter, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceTypeParameterFunction implements Function1 {

  private final String argument;

  public EnhanceTypeParameterFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceTypeParameter(this.argument, (Scope.Section.Entry) o);
  }
}
