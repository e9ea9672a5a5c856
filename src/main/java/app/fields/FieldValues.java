/*
 * Reads a field's value and throws IllegalStateException naming the field when that value is null,
 * so callers get only non-null results.
 */
package app.fields;

public abstract class FieldValues {

	public static final Object getRequiredValue(FieldValue config, Object value) {
		Object v = config.getValue(value);
		if (v == null) {
			throw new IllegalStateException("Field " + config.getName() + " is not set");
		}
		return v;
	}
}
