/*
 * Single data-less ViewState instance extending the sealed class in ViewState.kt.
 */
package app.consent

object ReadyState : ViewState()
