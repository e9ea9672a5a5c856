/*
 * Returns true only for an AbbreviatedType that has a non-null abbreviated form and is not marked
 * nullable. Any other type, or a null, gives false.
 */
package app.metadata2;

public abstract class TypeUtils {

	public static final boolean isAbbreviatedWithExpansion(bc.x_2 configuredSerializer) {
		AbbreviatedType abbreviated = configuredSerializer instanceof AbbreviatedType ? (AbbreviatedType) configuredSerializer : null;
		return abbreviated != null && abbreviated.getAbbreviatedType() != null && !abbreviated.isMarkedNullable();
	}
}
