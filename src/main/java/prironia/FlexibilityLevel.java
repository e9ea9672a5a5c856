/*
 * Three flexibility levels, with ordinals FLEXIBLE_LOWER, FLEXIBLE_UPPER, then INFLEXIBLE.
 */
package prironia;

public enum FlexibilityLevel {
  FLEXIBLE_LOWER,
  FLEXIBLE_UPPER,
  INFLEXIBLE
}
