/*
 * Supplies one member named clone for the containing class. j() builds it under the companion's
 * CLONE_NAME, configures it with R0 and returns it as a single-element list. cloneName exposes
 * that same name.
 */
package builtins

import Hb.D_2
import Hb.g0_2
import Jb.O_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class CloneMethodDescriptor(storageManager: zc.n_2, containingClass: Hb.e_2) : tc.f_2(storageManager, containingClass) {
    override fun j(): List<O_2> {
        val myClone =
            O_2.l1(
        m(), Annotations.EMPTY, CLONE_NAME,
        Hb.b_2.a_2.DECLARATION, g0_2.a
            )
        myClone.R0(
            null, m().J0(), emptyList(), emptyList(),
            emptyList(), qc.e_2.m(m()).i(),
            D_2.OPEN, Hb.t_2.c
        )
        return listOf(myClone)
    }

    companion object {
        val cloneName: kc.f_2
            get() {
                return CLONE_NAME
            }

        private val CLONE_NAME = kc.f_2.j("clone")
    }
}
