/*
 * Numeric leaf that keeps the Number it was given but always reports it as a Double, so an integer
 * 3 reads back as 3.0.
 */
package talnotia.ast;

public class JsonNumber implements JsonValue {

  private final Number value;

  public JsonNumber(Number value) {
    this.value = value;
  }

  @Override
  public NodeType getNodeType() {
    return JsonPrimitives.nodeTypeOf(this);
  }

  @Override
  public Double getValue() {
    return value.doubleValue();
  }

  @Override
  public ValueType getValueType() {
    return ValueType.NUMBER;
  }
}
