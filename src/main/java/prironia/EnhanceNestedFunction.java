/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceNested as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceNestedFunction implements Function1 {

  private final String argument;

  public EnhanceNestedFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceNested(this.argument, (Scope.Section.Entry) o);
  }
}
