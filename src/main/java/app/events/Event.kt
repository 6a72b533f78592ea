/*
 * Wraps a value so that only the first getContentIfNotHandled call receives it. Equality and
 * hashing look only at the content, not at whether it was already handled.
 */
package app.events

class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    // Hands out the content only once; later calls get null.
    fun getContentIfNotHandled(): T? {
        return when {
            hasBeenHandled -> null
            else -> {
                hasBeenHandled = true
                content
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event<*>) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        // Null content hashes to 0.
        return content?.hashCode() ?: 0
    }

    override fun toString(): String = "Event(content=$content)"

}
