/*
 * Declaration that exposes its annotations and a synthetic flag, and looks up classes by name.
 */
package app.metadata2;

import java.util.Collection;

public interface DeclarationWithAnnotations extends bc.l_2 {

	ClassDescriptorLike findClass(kc.c_2 classId);

	Collection getAnnotations();

	boolean isSynthetic();
}
