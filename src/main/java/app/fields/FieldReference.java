/*
 * Names a referenced field and its owner; the field collector walks these as tree nodes.
 */
package app.fields;

import dd.u_2;

public interface FieldReference {

	cd.f_2 getReferenceName();

	u_2 getReferenceOwner();
}
