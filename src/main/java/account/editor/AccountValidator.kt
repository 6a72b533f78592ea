package account.editor

import account.FieldValidating
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import validation.ValidatePersonDocumentUseCase

/**
 * The same rules as the register step: names of two letters or more, an 11-digit mobile number,
 * a valid CPF and a real date of birth (dd/MM/yyyy, not in the future).
 */
class AccountValidator(private val validatePersonDocument: ValidatePersonDocumentUseCase) : FieldValidating {

    private val dateFormat = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT)

    override suspend fun validateFirstName(firstName: String) = firstName.trim().length >= 2

    override suspend fun validateLastName(lastName: String) = lastName.trim().length >= 2

    override suspend fun validateDocument(document: String) =
        validatePersonDocument(document.replace(Regex("\\D"), "")).getOrNull() ?: false

    override suspend fun validatePhone(phone: String) = phone.replace(Regex("\\D"), "").length == 11

    override suspend fun validateBirthDate(birthDate: String) =
        parse(birthDate)?.let { !it.isAfter(LocalDate.now()) } ?: false

    override suspend fun validateBirthDateFormat(birthDate: String) = parse(birthDate) != null

    private fun parse(date: String): LocalDate? = try {
        LocalDate.parse(date, dateFormat)
    } catch (e: DateTimeParseException) {
        null
    }
}
