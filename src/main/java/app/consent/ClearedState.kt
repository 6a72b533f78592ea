/*
 * A ViewState singleton without data; every reference is the same object.
 */
package app.consent

object ClearedState : ViewState()
