/*
 * Declares no members; it only sets TypeArgumentBase apart as a separate named type.
 */
package typesystem;

public interface TypeConstraintSet extends TypeArgumentBase {
}
