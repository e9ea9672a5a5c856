/*
 * Singleton null leaf: the private constructor leaves INSTANCE as the only object, and getValue
 * returns Java null tagged ValueType.NULL.
 */
package talnotia.ast;

public class JsonNull implements JsonValue {

  public static final JsonNull INSTANCE = new JsonNull();

  private JsonNull() { }

  @Override
  public NodeType getNodeType() {
    return JsonPrimitives.nodeTypeOf(this);
  }

  @Override
  public ValueType getValueType() {
    return ValueType.NULL;
  }

  @Override
  public Object getValue() {
    return null;
  }
}
