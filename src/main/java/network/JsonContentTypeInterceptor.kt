package network

import ks.c0_2
import ks.e0_2
import ks.x_2

class JsonContentTypeInterceptor : x_2 {

    override fun a(chain: x_2.a_2): e0_2 {

        val request2: c0_2 = chain.request()

        // Each request passing through is rebuilt with Content-Type "application/json" before it
        // proceeds.
        val request3 = request2
            .i()
            .d("Content-Type", "application/json")
            .f(request2.h(), request2.a())
            .b()

        return chain
            .a(request3)

    }

}
