/*
 * Singleton idle view state, so every reference is the same instance.
 */
package app.state2

object IdleState : ViewState()
