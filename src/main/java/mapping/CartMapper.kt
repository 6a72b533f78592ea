package mapping

import registration.PersonItem
import registration.RegisterItem

/**
 * Converts a person into a registration item. Email, password and token are left empty, and a
 * missing gender becomes empty.
 */
fun PersonItem.toModel() = RegisterItem(
    personFirstName = name,
    personLastName = lastName,
    personDocument = document,
    personPhone = phone,
    dateOfBirth = dateOfBirth,
    gender = gender ?: "",
    email = "",
    password = "",
    token = ""
)
