/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.lowerBound.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class LowerBoundFunction implements Function1 {

  private final String argument;

  public LowerBoundFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.lowerBound(this.argument, (Scope.Section.Entry) o);
  }
}
