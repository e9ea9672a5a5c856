/*
 * Pairs a field's value accessor with a check of whether a candidate value is valid.
 */
package app.fields;

public interface FieldChecker {

	FieldValue getFieldValue();

	boolean isValid(Object value);
}
