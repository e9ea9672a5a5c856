/*
 * Member view that reports visibility and whether the member is abstract, final or open.
 */
package app.metadata2;

import Hb.w0_2;

public interface MemberDescriptorLike extends bc.l_2 {

	boolean isAbstract();

	boolean isFinal();

	boolean isOpen();

	w0_2 getVisibility();
}
