package app.navigation2

/**
 * The server locked this version: the splash opens the version lock screen with the server's text.
 */
data class OpenVersionLock(val lockText: String) : Effect()
