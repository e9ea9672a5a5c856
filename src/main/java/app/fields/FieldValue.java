/*
 * Reads a field's value from an instance and converts values given to it.
 */
package app.fields;

public interface FieldValue extends dd.a_2 {

	Object coerceValue(Object value);

	Object getValue(Object instance);
}
