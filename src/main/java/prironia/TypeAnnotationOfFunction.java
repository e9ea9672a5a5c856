/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.typeAnnotationOf as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class TypeAnnotationOfFunction implements Function1 {

  private final String argument;

  public TypeAnnotationOfFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.typeAnnotationOf(this.argument, (Scope.Section.Entry) o);
  }
}
