/*
 * Pairs an account's name, used as the login, with its stored password.
 */
package app.account

data class Credentials(val login: String, val password: String)
