/*
 * Base field definition whose text form shows the field's name and default value.
 */
package app.fields;

public abstract class AbstractField implements FieldDefinition {

	@Override
	public String toString() {
		return "The field " + getName() + " (default value is " + getDefaultValue() + ")";
	}
}
