package mapping

import registration.CompanyItem
import registration.RegisterItem

/**
 * Converts a company into a registration item, copying the company fields plus its person's name,
 * document and phone. Gender, email, password and token start empty.
 */
fun CompanyItem.toDetail() = RegisterItem(
    companyName = companyName,
    companyFantasyName = fantasyName,
    companyDocument = companyDocument,
    companyRegistry = companyRegistry,
    personFirstName = person.name,
    personLastName = person.lastName,
    personDocument = person.document,
    personPhone = person.phone,
    gender = "",
    email = "",
    password = "",
    token = ""
)
