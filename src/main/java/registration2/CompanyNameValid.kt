/*
 * Clears any error on companyNameLayout when renderState receives it.
 */
package registration2

object CompanyNameValid : FormState()
