/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceVarargs as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceVarargsFunction implements Function1 {

  private final String argument;

  public EnhanceVarargsFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceVarargs(this.argument, (Scope.Section.Entry) o);
  }
}
