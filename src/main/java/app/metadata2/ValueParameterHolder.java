/*
 * Body-like element that lists its value parameters.
 */
package app.metadata2;

import java.util.List;

public interface ValueParameterHolder extends bc.b_2 {

	List getValueParameters();
}
