/*
 * Singleton function object that always returns the fixed search route path.
 */
package com.ellaria.mercadocarne.client.features.home

internal class SearchRouteProvider private constructor() : () -> String {
    override fun invoke(): String = "/search"

    companion object {
        val instance: SearchRouteProvider = SearchRouteProvider()
    }
}
