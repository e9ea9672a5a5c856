/*
 * Binds one Owner and passes it, with each invoked value cast to Member, to
 * NullabilityHelpers.mapTypeArgument.
 */
package prironia;

import descriptors.Member;
import descriptors.Owner;

import kotlin.jvm.functions.Function1;

class MapTypeArgumentFunction implements Function1 {

  private final Owner owner;

  public MapTypeArgumentFunction(Owner owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke(Object o) {
    return NullabilityHelpers.mapTypeArgument(this.owner, (Member) o);
  }
}
