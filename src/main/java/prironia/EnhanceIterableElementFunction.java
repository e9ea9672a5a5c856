/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceIterableElement, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceIterableElementFunction implements Function1 {

  private final String argument;

  public EnhanceIterableElementFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceIterableElement(this.argument, (Scope.Section.Entry) o);
  }
}
