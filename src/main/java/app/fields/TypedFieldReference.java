/*
 * Marker subtype of field reference; the collector expects every child of a group reference to be
 * one.
 */
package app.fields;

public interface TypedFieldReference extends FieldReference {
}
