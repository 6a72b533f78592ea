/*
 * Each call to i creates a new clone function, with l() as its owner and cloneName as its name,
 * then finishes it through b1 and returns it as a one-element list.
 */
package builtins

import cr.f_2
import dq.c_2
import dq.p
import dq.p0_2
import ep.o_2
import gq.g0_2
import mr.e_2
import sr.n_2

// Member scope that declares an open "clone" function on the containing class.
class CloneFunctionDescriptor internal constructor(
    storageManager: n_2,
    containingClass: c_2
) : e_2(storageManager, containingClass) {

    override fun i(): List<kotlin.reflect.jvm.internal.impl.descriptors.e_2> {
        val function = g0_2.v1(
            l(),
            eq.g_2.b_5.b(),
            cloneName,
            kotlin.reflect.jvm.internal.impl.descriptors.b_2.a_2.DECLARATION,
            p0_2.a
        )
        function.b1(
            null,
            l().S0(),
            o_2.h(),
            o_2.h(),
            jr.a_2.g(l()).i(),
            kotlin.reflect.jvm.internal.impl.descriptors.f_2.OPEN,
            p.c
        )
        return o_2.d(function)
    }

    companion object {

        /**
         * Computed once when the companion object loads and shared by every instance of this
         * scope.
         */
        val cloneName = f_2.s("clone")
    }
}
