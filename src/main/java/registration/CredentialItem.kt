package registration

/**
 * Holds an e-mail and password pair.
 */
data class CredentialItem(
    val email: String,
    val password: String
)
