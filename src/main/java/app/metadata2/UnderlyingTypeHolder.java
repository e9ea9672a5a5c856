/*
 * Type view that exposes the type it is built on.
 */
package app.metadata2;

public interface UnderlyingTypeHolder extends bc.x_2 {

	bc.x_2 getUnderlyingType();
}
