/*
 * Variable-access node holding a name node and a fallback node; the parser puts JsonNull.INSTANCE
 * in either slot when the var arguments omit it, so parsing never leaves them null.
 */
package talnotia.ast;

public class JsonVariable implements TalnoTiaNode {

  private final TalnoTiaNode name;
  private final TalnoTiaNode defaultValue;

  public JsonVariable(TalnoTiaNode name, TalnoTiaNode defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  @Override
  public NodeType getNodeType() {
    return NodeType.VARIABLE;
  }

  public TalnoTiaNode getDefaultValue() {
    return this.defaultValue;
  }

  public TalnoTiaNode getName() {
    return this.name;
  }
}
