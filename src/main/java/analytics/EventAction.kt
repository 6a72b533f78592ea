/*
 * Lists the event actions, each carrying a display label string.
 */
package analytics

enum class EventAction(val label: String) {
	VIEW("View"),
	TAP("Tap")
}
