/*
 * Copies a Profile response into a ProfileItem, renaming userProfileId to id and mapping each
 * consent with toConsentItem. The other personal fields pass through unchanged.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.ProfileItem
import com.ellaria.mercadocarne.core.models.responses.Profile

fun Profile.toProfileItem(): ProfileItem =
    ProfileItem(
        id = this.userProfileId,
        consents = this.consents.map { it.toConsentItem() },
        document = this.document,
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        phone = this.phone,
        country = this.country,
        state = this.state,
        city = this.city,
        dateOfBirth = this.dateOfBirth,
        gender = this.gender
    )
