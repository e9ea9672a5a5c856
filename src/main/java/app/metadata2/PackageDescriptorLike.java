/*
 * Package view giving its fully qualified name, its fields, and the members chosen by a filter
 * function the caller supplies.
 */
package app.metadata2;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface PackageDescriptorLike extends DeclarationWithAnnotations {

	Collection getFields();

	kc.c_2 getPackageFqName();

	Collection getFilteredMembers(Function1 filter);
}
