/*
 * f_2 yields a nullable g_2 per field; a_2 always answers null.
 */
package nq

import dq.k0_2
import hr.g_2
import tq.n_2

internal interface f_2 {
    fun a(field: n_2, descriptor: k0_2): g_2<*>?

    internal object a_2 : f_2 {
        override fun a(field: n_2, descriptor: k0_2): g_2<*>? = null
    }
}
