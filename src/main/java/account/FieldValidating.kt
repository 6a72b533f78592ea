package account

/**
 * The profile form's field rules (missing-profile sheet, edit profile).
 */
interface FieldValidating {
    suspend fun validateFirstName(firstName: String): Boolean
    suspend fun validateLastName(lastName: String): Boolean
    suspend fun validateDocument(document: String): Boolean
    suspend fun validatePhone(phone: String): Boolean
    suspend fun validateBirthDate(birthDate: String): Boolean
    suspend fun validateBirthDateFormat(birthDate: String): Boolean
}
