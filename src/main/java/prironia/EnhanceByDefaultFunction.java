/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceByDefault.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceByDefaultFunction implements Function1 {

  private final String argument;

  public EnhanceByDefaultFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceByDefault(this.argument, (Scope.Section.Entry) o);
  }
}
