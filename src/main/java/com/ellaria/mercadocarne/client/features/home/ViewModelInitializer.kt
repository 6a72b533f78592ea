/*
 * Singleton factory for lazy: each invoke creates a new home content fragment, and only the
 * caller's lazy holder keeps one instance.
 */
package com.ellaria.mercadocarne.client.features.home

import app.home.HomeFragment as HomeContentFragment

internal class ViewModelInitializer private constructor() : () -> HomeContentFragment {
    override fun invoke(): HomeContentFragment = HomeContentFragment()

    companion object {
        val instance: ViewModelInitializer = ViewModelInitializer()
    }
}
