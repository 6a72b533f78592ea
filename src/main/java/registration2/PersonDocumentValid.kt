/*
 * Clears any error on personDocumentLayout when renderState receives it.
 */
package registration2

object PersonDocumentValid : FormState()
