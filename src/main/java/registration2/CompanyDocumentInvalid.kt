/*
 * Shows the invalid-company-document error on companyDocumentLayout when rendered.
 */
package registration2

object CompanyDocumentInvalid : FormState()
