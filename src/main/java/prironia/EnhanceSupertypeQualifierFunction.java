/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceSupertypeQualifier, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceSupertypeQualifierFunction implements Function1 {

  private final String argument;

  public EnhanceSupertypeQualifierFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceSupertypeQualifier(this.argument, (Scope.Section.Entry) o);
  }
}
