/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.isEnhanceableClass as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class IsEnhanceableClassFunction implements Function1 {

  private final String argument;

  public IsEnhanceableClassFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.isEnhanceableClass(this.argument, (Scope.Section.Entry) o);
  }
}
