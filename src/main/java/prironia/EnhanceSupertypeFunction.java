/*
 * Binds two strings, kept in constructor order, and passes them ahead of each invoked value, cast
 * to Scope.Section.Entry, to PriroNiaFunctions.enhanceSupertype as its third argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceSupertypeFunction implements Function1 {

  private final String firstArgument;
  private final String secondArgument;

  public EnhanceSupertypeFunction(String firstArgument, String secondArgument) {
    this.firstArgument = firstArgument;
    this.secondArgument = secondArgument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceSupertype(this.firstArgument, this.secondArgument, (Scope.Section.Entry) o);
  }
}
