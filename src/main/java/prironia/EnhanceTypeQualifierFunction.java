/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceTypeQualifier, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceTypeQualifierFunction implements Function1 {

  private final String argument;

  public EnhanceTypeQualifierFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceTypeQualifier(this.argument, (Scope.Section.Entry) o);
  }
}
