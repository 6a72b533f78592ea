package app.session

object TokenStore {
    /**
     * One token per host key; a later put replaces the earlier one.
     */
    private val tokensByHost = mutableMapOf<String, String>()

    fun putToken(apiHost: String, token: String) {
        tokensByHost[apiHost] = token
    }

    // Returns the token of the first stored host key that contains the given host.
    fun findToken(apiHost: String): String? =
        tokensByHost.keys
            .firstOrNull { it.contains(apiHost) }
            ?.let { tokensByHost[it] }
}
