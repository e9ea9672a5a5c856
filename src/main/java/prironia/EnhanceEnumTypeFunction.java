/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceEnumType as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceEnumTypeFunction implements Function1 {

  private final String argument;

  public EnhanceEnumTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceEnumType(this.argument, (Scope.Section.Entry) o);
  }
}
