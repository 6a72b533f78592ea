package app.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that represents observable events.
 *
 * This observable behaves similarly to [MutableLiveData], but each value that is set
 * is handed to a single observer only once.
 */
class SingleLiveEvent<T : Any> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps each caller's observer to its wrapper so removeObserver can remove the wrapper super actually holds.
     */
    private val observers: MutableMap<Observer<in T>, Observer<in T>> = mutableMapOf()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = Observer<T> { dispatch(observer, it) }
        observers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    private fun dispatch(observer: Observer<in T>, data: T) {
        // Only the first wrapper to find the flag raised delivers it; others skip until setValue runs
        // again.
        if (pending.compareAndSet(true, false)) observer.onChanged(data)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = observers.remove(observer) ?: observer.also { observers.values.remove(it) }
        super.removeObserver(wrapper)
    }

    override fun setValue(data: T?) {
        // Raised before super.setValue, so any dispatch that follows sees the value as pending.
        pending.set(true)
        super.setValue(data)
    }

    /** Hands each value to setValue on the main thread in order (postValue keeps only the last one). */
    fun post(data: T) {
        mainHandler.post { setValue(data) }
    }
}
