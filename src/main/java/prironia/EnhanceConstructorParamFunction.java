/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceConstructorParam, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceConstructorParamFunction implements Function1 {

  private final String argument;

  public EnhanceConstructorParamFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceConstructorParam(this.argument, (Scope.Section.Entry) o);
  }
}
