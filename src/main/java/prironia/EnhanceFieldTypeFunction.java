/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceFieldType as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceFieldTypeFunction implements Function1 {

  private final String argument;

  public EnhanceFieldTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceFieldType(this.argument, (Scope.Section.Entry) o);
  }
}
