package talnotia.ast;

/**
 * The simplified TalnoTia tree supports four kinds of {@link TalnoTiaNode}.
 */
public enum NodeType {
  /**
   * A JSON primitive (string, number, boolean or null).
   */
  PRIMITIVE,
  /**
   * A variable access.
   */
  VARIABLE,
  /**
   * An array literal.
   */
  ARRAY,
  /**
   * An operation invocation with its arguments.
   */
  OPERATION
}
