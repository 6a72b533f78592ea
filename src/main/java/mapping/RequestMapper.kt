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
    personFirstName = personFirstName,
    personLastName = personLastName,
    personDocument = personDocument,
    documentType = if (companyDocument == null) "CPF" else "CNPJ",
    phoneNumber = personPhone,
    dateOfBirth = dateOfBirth,
    gender = gender,
    email = email,
    password = password,
    recaptchaToken = token,
    isCompany = !(companyDocument.isNullOrBlank() || companyName.isNullOrBlank()),
    companyName = companyName,
    companyRegistrationNumber = companyRegistry,
    fantasyName = companyFantasyName,
    companyDocument = companyDocument

)
