/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceGenericTypes as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceGenericTypesFunction implements Function1 {

  private final String argument;

  public EnhanceGenericTypesFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceGenericTypes(this.argument, (Scope.Section.Entry) o);
  }
}
