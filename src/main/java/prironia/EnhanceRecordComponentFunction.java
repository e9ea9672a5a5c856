/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceRecordComponent, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceRecordComponentFunction implements Function1 {

  private final String argument;

  public EnhanceRecordComponentFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceRecordComponent(this.argument, (Scope.Section.Entry) o);
  }
}
