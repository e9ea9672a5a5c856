/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceLambda as its second argument.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceLambdaFunction implements Function1 {

  private final String argument;

  public EnhanceLambdaFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceLambda(this.argument, (Scope.Section.Entry) o);
  }
}
