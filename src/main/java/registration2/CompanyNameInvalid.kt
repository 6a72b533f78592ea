/*
 * Shows the invalid-company-name error on companyNameLayout when rendered.
 */
package registration2

object CompanyNameInvalid : FormState()
