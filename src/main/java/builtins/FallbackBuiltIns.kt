/*
 * Exposes one shared h_2 subclass instance, created once and reachable only through instance.
 */
package builtins

import aq.h_2
import sr.f_2

class FallbackBuiltIns private constructor() : h_2(f_2("FallbackBuiltIns")) {

    init {
        f(true)
    }

    override fun M(): fq.c_2.a_2 {
        return fq.c_2.a_2.a
    }

    companion object {

        val instance: h_2 = FallbackBuiltIns()
    }
}
