/*
 * Member declaration that has type parameters and a list of value parameters.
 */
package app.metadata2;

import java.util.List;

public interface ValueParameterListHolder extends ContainingClassHolder, TypeParameterHolder {

	List getValueParameterList();
}
