/*
 * Member declaration with an expanded type reference and a var flag.
 */
package app.metadata2;

public interface ExpandedTypeHolder extends ContainingClassHolder {

	bc.x_2 getExpandedTypeRef();

	boolean isVar();
}
