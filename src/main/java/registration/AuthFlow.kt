/*
 * Lists three authentication flows as enum constants for callers to branch on.
 */
package registration

enum class AuthFlow { CREATE_ACCOUNT, FORGOT_PASSWORD, REGISTER_PASSWORD }
