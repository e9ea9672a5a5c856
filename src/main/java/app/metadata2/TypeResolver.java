/*
 * Named type reference giving its package, simple name, type arguments, containing class and local
 * flag.
 */
package app.metadata2;

import java.util.List;

public interface TypeResolver extends bc.x_2 {

	bc.i_2 getContainingClass();

	String getPackageName();

	String getSimpleName();

	List getTypeArguments();

	boolean isLocal();
}
