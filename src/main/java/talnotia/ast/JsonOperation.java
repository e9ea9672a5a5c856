/*
 * Operator node built by the parser from a single-key object: the key becomes the operator, and
 * the value, wrapped in a one-element array when not already an array, becomes the arguments.
 */
package talnotia.ast;

public class JsonOperation implements TalnoTiaNode {

  private final String operator;
  private final TalnoTiaArray arguments;

  public JsonOperation(String operator, TalnoTiaArray arguments) {
    this.operator = operator;
    this.arguments = arguments;
  }

  @Override
  public NodeType getNodeType() {
    return NodeType.OPERATION;
  }

  public TalnoTiaArray getArguments() {
    return arguments;
  }

  public String getOperator() {
    return this.operator;
  }
}
