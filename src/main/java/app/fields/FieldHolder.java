/*
 * Exposes a field definition together with its field name and owner.
 */
package app.fields;

import dd.u_2;

public interface FieldHolder {

	cd.f_2 getFieldName();

	u_2 getOwner();

	FieldDefinition getField();
}
