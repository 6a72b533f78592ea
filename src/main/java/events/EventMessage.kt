package events

/** An event posted to a screen, with the request code it answers. */
data class EventMessage(val requestCode: Int)
