package app.livedata

import androidx.lifecycle.d0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.u_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that represents observable events.
 *
 * This observable behaves similarly to [d0_2], but each value that is set
 * is handed to a single observer only once.
 */
internal class SingleLiveEvent<T : Any> : d0_2<T>() {
    private val pending = AtomicBoolean(false)
    /**
     * Maps each caller's observer to its wrapper so n can remove the wrapper super actually holds.
     */
    private val observers: MutableMap<e0_2<in T>, e0_2<in T>> = mutableMapOf()

    override fun i(owner: u_2, observer: e0_2<in T>) {
        val wrapper = e0_2<T> { dispatch(observer, it) }
        observers[observer] = wrapper
        super.i(owner, wrapper)
    }

    private fun dispatch(observer: e0_2<in T>, data: T) {
        // Only the first wrapper to find the flag raised delivers it; others skip until p runs
        // again.
        if (pending.compareAndSet(true, false)) observer.a(data)
    }

    override fun n(observer: e0_2<in T>) = super.n(observers[observer] ?: observer)

    override fun p(data: T) {
        // Raised before super.p, so any dispatch that follows sees the value as pending.
        pending.set(true)
        super.p(data)
    }
}
