/*
 * Single-method contract that decides whether two TypeNode values count as the same type.
 */
package typesystem;

public interface TypeEqualityChecker {
    boolean areSameType(TypeNode type1, TypeNode type2);
}
