package app.state

/**
 * The push token read for the profile; an empty token when it could not be read.
 */
data class FirebaseTokenLoaded(val token: String) : AuthState()
