/*
 * Field-free ViewState object; as a sealed subclass, it counts in exhaustive whens.
 */
package app.consent

object StartState : ViewState()
