/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceNestedType as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceNestedTypeFunction implements Function1 {

  private final String argument;

  public EnhanceNestedTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceNestedType(this.argument, (Scope.Section.Entry) o);
  }
}
