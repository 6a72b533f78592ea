/*
 * Field-free ViewState object, separate from the nested states inside ViewState.
 */
package app.consent

object RefreshedState : ViewState()
