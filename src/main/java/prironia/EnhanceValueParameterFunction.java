/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceValueParameter, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceValueParameterFunction implements Function1 {

  private final String argument;

  public EnhanceValueParameterFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceValueParameter(this.argument, (Scope.Section.Entry) o);
  }
}
