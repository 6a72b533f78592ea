/*
 * Wraps a count lambda to serve as CounterView's CounterListener.
 */
package com.ellaria.mercadocarne.client.views.counterView

class CounterListenerAdapter(private val listener: (Int) -> Unit) : CounterView.CounterListener {
    override fun onCountChanged(count: Int) {
        listener(count)
    }
}
