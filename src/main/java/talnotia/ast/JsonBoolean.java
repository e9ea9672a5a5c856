/*
 * Immutable boolean leaf of the json-logic tree; the parser reuses the shared TRUE and FALSE
 * constants, but the public constructor still allows further instances, so compare through
 * getValue rather than by identity.
 */
package talnotia.ast;

public class JsonBoolean implements JsonValue {

  public static final JsonBoolean TRUE = new JsonBoolean(true);
  public static final JsonBoolean FALSE = new JsonBoolean(false);

  private final boolean value;

  public JsonBoolean(boolean value) {
    this.value = value;
  }

  @Override
  public NodeType getNodeType() {
    return JsonPrimitives.nodeTypeOf(this);
  }

  @Override
  public Boolean getValue() {
    return value;
  }

  @Override
  public ValueType getValueType() {
    return ValueType.BOOLEAN;
  }
}
