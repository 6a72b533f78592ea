package app.analytics2

/**
 * Property values may be null.
 */
interface AnalyticsTracker {
    /**
     * Tracks the given [event] with the provided [properties].
     */
    fun track(event: String, properties: Map<String, Any?>)
}
