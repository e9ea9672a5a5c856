/*
 * Three nullability qualifiers, ordered FORCE_FLEXIBILITY, NULLABLE, then NOT_NULL.
 */
package prironia;

public enum NullabilityQualifier {
  FORCE_FLEXIBILITY,
  NULLABLE,
  NOT_NULL
}
