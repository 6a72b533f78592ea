/*
 * Clears any error on companyRegistryLayout when renderState receives it.
 */
package registration2

object RegistryValid : FormState()
