package talnotia.ast;

/**
 * The base interface for the nodes of a parsed json-logic expression.
 */
public interface TalnoTiaNode {

  /**
   * Get this node's type.
   */
  NodeType getNodeType();
}
