/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceClassifierType, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceClassifierTypeFunction implements Function1 {

  private final String argument;

  public EnhanceClassifierTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceClassifierType(this.argument, (Scope.Section.Entry) o);
  }
}
