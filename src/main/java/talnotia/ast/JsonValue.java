/*
 * Leaf node contract: a ValueType tag plus the raw Java value held.
 */
package talnotia.ast;

public interface JsonValue extends TalnoTiaNode {
  ValueType getValueType();
  Object getValue();
}
