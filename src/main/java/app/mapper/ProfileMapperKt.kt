/*
 * Builds a profile item from a profile response, replacing every null text field with an empty
 * string and converting each consent through toConsentModel.
 */
package app.mapper

import app.model.ProfileItem
import com.ellaria.mercadocarne.core.models.responses.Profile

fun Profile.toProfileModel() = ProfileItem(
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    email = email.orEmpty(),
    document = document.orEmpty(),
    phone = phone.orEmpty(),
    consents = consents.map { it.toConsentModel() },
    country = country.orEmpty(),
    state = state.orEmpty(),
    city = city.orEmpty(),
    dateOfBirth = dateOfBirth.orEmpty(),
    gender = gender.orEmpty()
)
