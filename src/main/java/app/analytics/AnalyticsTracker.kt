/*
 * Sends each analytics event to every registered provider, adding the current time and the action
 * label to the event's own properties. Providers and the debug flag are changed only through
 * Registry, so providers must be registered before events are dispatched; with none registered, an
 * event goes nowhere.
 */
package app.analytics

import analytics.AnalyticsEvent
import app.analytics2.AnalyticsTracker as AnalyticsProvider
import java.util.Date

object AnalyticsTracker {
    private val listeners: MutableList<AnalyticsProvider> = mutableListOf()
    private var debugEnabled = false

    @JvmStatic
    fun dispatchEvent(event: AnalyticsEvent) {
        for (listener in listeners) {
            val commonProperties = mapOf(
                "time" to Date(),
                "action" to event.action.label
            )
            // On duplicate keys the right-hand map wins, so "time" and "action" replace any event
            // properties with those names.
            val finalProperties = event.properties + commonProperties
            listener.track(event.name, finalProperties)

            if (debugEnabled) {
                println("Acme Analytics: --> Event Name: ${event.name} | Action: ${event.action.label} | Event Properties: $finalProperties")
            }
        }
    }
    object Registry {

        @JvmStatic
        fun register(listener: AnalyticsProvider) {
            listeners.add(listener)
        }
        @JvmStatic
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }
    }

}
