/*
 * Type view that may carry an abbreviated form and a flag marking it nullable.
 */
package app.metadata2;

public interface AbbreviatedType extends bc.x_2 {

	bc.x_2 getAbbreviatedType();

	boolean isMarkedNullable();
}
