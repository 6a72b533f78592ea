package app.message

/**
 * Picks the snackbar colour in MessageActivity.
 */
enum class MessageType {
    ERROR, SUCCESS
}
