/*
 * Clears any error on companyDocumentLayout when renderState receives it.
 */
package registration2

object CompanyDocumentValid : FormState()
