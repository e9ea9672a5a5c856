/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceGetterType as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceGetterTypeFunction implements Function1 {

  private final String argument;

  public EnhanceGetterTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceGetterType(this.argument, (Scope.Section.Entry) o);
  }
}
