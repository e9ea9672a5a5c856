/*
 * Two mutability states, READ_ONLY with ordinal 0 and MUTABLE.
 */
package prironia;

public enum Mutability {
  READ_ONLY, MUTABLE
}
