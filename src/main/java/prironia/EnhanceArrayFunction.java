/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceArray.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceArrayFunction implements Function1 {

  private final String argument;

  public EnhanceArrayFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceArray(this.argument, (Scope.Section.Entry) o);
  }
}
