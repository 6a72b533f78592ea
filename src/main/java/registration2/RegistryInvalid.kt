/*
 * Shows the invalid-company-registry error on companyRegistryLayout when rendered.
 */
package registration2

object RegistryInvalid : FormState()
