/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.typeQualifier as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class TypeQualifierFunction implements Function1 {

  private final String argument;

  public TypeQualifierFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.typeQualifier(this.argument, (Scope.Section.Entry) o);
  }
}
