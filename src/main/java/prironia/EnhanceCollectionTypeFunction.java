/*
 * Binds one string and forwards it, with each invoked value cast to Scope.Section.Entry, to
 * PriroNiaFunctions.enhanceCollectionType, failing with ClassCastException otherwise.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class EnhanceCollectionTypeFunction implements Function1 {

  private final String argument;

  public EnhanceCollectionTypeFunction(String argument) {
    this.argument = argument;
  }

  @Override
  public Object invoke(Object o) {
    return PriroNiaFunctions.enhanceCollectionType(this.argument, (Scope.Section.Entry) o);
  }
}
