/*
 * Data-less ViewState object; it carries no attempt count or cause.
 */
package app.consent

object RetryState : ViewState()
