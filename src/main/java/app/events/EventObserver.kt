/*
 * LiveData observer that runs the callback only for an event's unhandled, non-null content.
 */
package app.events

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T?>> {

    override fun onChanged(event: Event<T?>) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }

}
