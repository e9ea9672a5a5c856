/*
 * Shared helper that returns PRIMITIVE for every JsonValue, ignoring which one is passed.
 */
package talnotia.ast;

public abstract class JsonPrimitives {

  public static NodeType nodeTypeOf(JsonValue value) {
    return NodeType.PRIMITIVE;
  }
}
