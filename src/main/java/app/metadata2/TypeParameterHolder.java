/*
 * Any declaration that can list its type parameters.
 */
package app.metadata2;

import java.util.List;

public interface TypeParameterHolder extends bc.l_2 {

	List getTypeParameters();
}
