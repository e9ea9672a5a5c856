/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.upperBound.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class UpperBoundFunction implements Function1 {

  private final String argument;

  public UpperBoundFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.upperBound(this.argument, (Scope.Section.Entry) o);
  }
}
