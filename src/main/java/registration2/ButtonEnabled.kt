/*
 * State that makes renderState enable nextButton; it carries no data.
 */
package registration2

object ButtonEnabled : FormState()
