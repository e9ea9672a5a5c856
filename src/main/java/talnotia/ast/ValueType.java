/*
 * Tags for the four JsonValue leaf kinds: string, number, boolean, null.
 */
package talnotia.ast;

public enum ValueType {
  STRING, NUMBER, BOOLEAN, NULL
}
