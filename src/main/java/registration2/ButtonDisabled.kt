/*
 * State that makes renderState disable nextButton; it carries no data.
 */
package registration2

object ButtonDisabled : FormState()
