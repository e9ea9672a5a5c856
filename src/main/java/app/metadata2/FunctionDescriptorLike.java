/*
 * Function declaration view giving its body, return type and value parameters, and whether it
 * suspends.
 */
package app.metadata2;

import java.util.List;

public interface FunctionDescriptorLike extends ContainingClassHolder, TypeParameterHolder {

	bc.b_2 getBody();

	bc.x_2 getReturnType();

	List getValueParams();

	boolean isSuspendFunction();
}
