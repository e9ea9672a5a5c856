/*
 * Type alias declaration giving its name, expanded type and actual flag.
 */
package app.metadata2;

public interface TypeAliasLike extends DeclarationWithAnnotations {

	bc.x_2 getExpandedType();

	kc.f_2 getName();

	boolean isActual();
}
