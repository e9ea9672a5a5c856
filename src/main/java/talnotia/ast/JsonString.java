/*
 * Immutable string leaf that returns the exact string it was built with, tagged ValueType.STRING.
 */
package talnotia.ast;

public class JsonString implements JsonValue {

  private final String value;

  public JsonString(String value) {
    this.value = value;
  }

  @Override
  public NodeType getNodeType() {
    return JsonPrimitives.nodeTypeOf(this);
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public ValueType getValueType() {
    return ValueType.STRING;
  }
}
