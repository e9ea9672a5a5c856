/*
 * Single-method test that decides whether a given value matches.
 */
package app.fields;

public interface FieldPredicate {

	boolean matches(Object value);
}
