/*
 * Holds an analytics event's name, action and properties, which default to empty.
 */
package analytics

data class AnalyticsEvent(
	val name: String,
	val action: EventAction,
	val properties: Map<String, Any?> = emptyMap(),
)
