/*
 * e_2 extends b_2 with k_2.a_2.n. Its a() returns the map from calling what c.e().e builds from
 * DeprecatedArgumentsFactory.
 */
package nq

import aq.k_2
import cr.f_2
import dp.r_2
import ep.f0_2
import hr.g_2
import hr.v_2
import op.l_2
import pq.h_2
import tq.a_2

/**
 * The superclass receives c before annotation, the reverse of this constructor's order.
 */
internal class e_2(
    annotation: a_2?,
    c: h_2
) : b_2(c, annotation, k_2.a_2.n) {

    private val allValueArgumentsValue = c.e().e(DeprecatedArgumentsFactory)

    override fun a(): Map<f_2, g_2<*>> =
        allValueArgumentsValue()

    // Argumento de mensagem fixo para anotações obsoletas vindas do Java
    private object DeprecatedArgumentsFactory : l_2<Map<f_2, v_2>>(0), np.a_2<Map<f_2, v_2>> {
        // Implements np.a_2's c with one fixed "Deprecated in Java" value.
        override fun c(): Map<f_2, v_2> = f0_2.e(
            r_2.a(
                c_2.a.b(),
                v_2("Deprecated in Java")
            )
        )
    }
}
