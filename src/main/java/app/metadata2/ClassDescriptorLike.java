/*
 * Smaller class view giving constructors, companion, class id, and inner and value flags.
 */
package app.metadata2;

import java.util.Collection;

public interface ClassDescriptorLike extends bc.l_2 {

	Collection getConstructors();

	ClassDescriptor getCompanion();

	kc.b_2 getClassId();

	boolean isInner();

	boolean isValue();

}
