/*
 * One tracking step's text plus flags choosing its line visibility and colors.
 */
package tracking

data class TrackingItem(
    val info: String,
    val isFistItem: Boolean,
    val isLastItem: Boolean,
    val isCompleted: Boolean,
    val isCurrent: Boolean,
    val isCanceled: Boolean,
    val untracked: Boolean = false
)
