/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceSealedType as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceSealedTypeFunction implements Function1 {

  private final String argument;

  public EnhanceSealedTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceSealedType(this.argument, (Scope.Section.Entry) o);
  }
}
