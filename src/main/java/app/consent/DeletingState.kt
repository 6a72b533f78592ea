/*
 * One shared ViewState instance that carries no payload of its own.
 */
package app.consent

object DeletingState : ViewState()
