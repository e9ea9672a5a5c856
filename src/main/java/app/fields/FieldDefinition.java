/*
 * Describes a named field through its default value, value accessor and validity checker.
 */
package app.fields;

public interface FieldDefinition {

	FieldValue getFieldValueInfo();

	FieldChecker getChecker();

	Object getDefaultValue();

	String getName();
}
