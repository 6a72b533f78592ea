/*
 * Shows the invalid-document error on personDocumentLayout when rendered.
 */
package registration2

object PersonDocumentInvalid : FormState()
