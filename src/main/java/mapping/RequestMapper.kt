/*
 * Builds up a registration item in steps, adding credentials and then a token through copies. It
 * then turns the item into the request body, where the token is sent as otp.
 */
package mapping

import com.ellaria.mercadocarne.core.models.requests.RegisterBody
import registration.CredentialItem
import registration.RegisterItem

fun RegisterItem.withItem(item: CredentialItem) = copy(
    email = item.email,
    password = item.password
)

fun RegisterItem.withToken(token: String) = copy(
    token = token
)

fun RegisterItem.toItem() = CredentialItem(
    email = email,
    password = password
)

fun RegisterItem.toRegisterBody() = RegisterBody(
    firstName = personFirstName,
    lastName = personLastName,
    document = personDocument,
    documentType = if (companyDocument.isNullOrBlank()) "CPF" else "CNPJ",
    phone = personPhone,
    dateOfBirth = dateOfBirth,
    gender = gender,
    email = email,
    password = password,
    otp = token,
    corporate = !(companyDocument.isNullOrBlank() || companyName.isNullOrBlank()),
    corporateName = companyName,
    stateRegistration = companyRegistry,
    tradeName = companyFantasyName,
    corporateDocument = companyDocument

)
