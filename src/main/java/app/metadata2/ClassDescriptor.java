/*
 * Read-only description of a class declaration: its qualified name, kind and modifiers such as
 * data, inline, value or sealed. It also gives collections of constructors, supertypes, nested
 * classes, sealed subclasses and type aliases.
 */
package app.metadata2;

import java.util.Collection;

public interface ClassDescriptor extends bc.i_2, MemberDescriptorLike, TypeParameterHolder {

	ClassDescriptor getCompanionObject();

	Collection getConstructorList();

	Collection getContextReceivers();

	kc.c_2 getFqName();

	SourceKind getKind();

	boolean isDataClass();

	boolean isExpect();

	boolean isFunInterface();

	boolean isInline();

	boolean isValueClass();

	Collection getNestedClasses();

	Collection getSealedSubclasses();

	boolean isSealed();

	Collection getSupertypes();

	Collection getTypeAliases();
}
