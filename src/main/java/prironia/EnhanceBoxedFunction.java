/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceBoxed.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceBoxedFunction implements Function1 {

  private final String argument;

  public EnhanceBoxedFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceBoxed(this.argument, (Scope.Section.Entry) o);
  }
}
