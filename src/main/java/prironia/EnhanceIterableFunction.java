/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceIterable as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceIterableFunction implements Function1 {

  private final String argument;

  public EnhanceIterableFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceIterable(this.argument, (Scope.Section.Entry) o);
  }
}
