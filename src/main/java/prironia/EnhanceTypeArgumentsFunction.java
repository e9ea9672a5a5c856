/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceTypeArguments, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceTypeArgumentsFunction implements Function1 {

  private final String argument;

  public EnhanceTypeArgumentsFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceTypeArguments(this.argument, (Scope.Section.Entry) o);
  }
}
