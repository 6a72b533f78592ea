/*
 * Converts a profile between the login model ProfileItem, the response model Profile and the
 * smaller ProfileItem2, and maps each consent through the consent mappers. Company fields are
 * renamed on the way: companyDocument becomes corporateDocument, companyName becomes corporateName
 * and companyRegister becomes stateRegistration. The conversions are not exact inverses, because
 * documentType is derived in one direction and isCorporate can change on the way back.
 */
package app.mappers

import app.model.ProfileItem2
import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import com.ellaria.mercadocarne.core.models.responses.Profile

/**
 * documentType is not copied but chosen from companyDocument: null or blank gives "CPF" and
 * anything else gives "CNPJ". For example, "  " yields "CPF", while any non-blank company document
 * yields "CNPJ".
 */
fun ProfileItem.toProfile(): Profile {
    return Profile(
        userProfileId = this.id,
        consents = this.consents.map { it.toConsent() },
        document = this.document,
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        phone = this.phone,
        country = this.country,
        state = this.state,
        city = this.city,
        dateOfBirth = this.dateOfBirth,
        gender = this.gender,
        isCorporate = this.isCorporate,
        corporateDocument = this.companyDocument,
        tradeName = this.tradeName,
        documentType = if(this.companyDocument.isNullOrBlank()) "CPF" else "CNPJ",
        corporateName = companyName,
        stateRegistration = companyRegister
    )
}

/**
 * Keeps only personal fields and consents, and drops the id, isCorporate and every company field.
 */
fun ProfileItem.toProfileData(): ProfileItem2 {
    return ProfileItem2(
        firstName = this.firstName,
        lastName = this.lastName,
        email = this.email,
        document = this.document,
        phone = this.phone,
        consents = this.consents.map { it.toConsentData() },
        country = this.country,
        state = this.state,
        city = this.city,
        dateOfBirth = this.dateOfBirth,
        gender = this.gender
    )
}

/**
 * isCorporate becomes true when the flag is set or corporateDocument is non-blank, so isCorporate
 * = false with corporateDocument "123" maps to true. documentType is not carried back.
 */
fun Profile.toProfileItem(): ProfileItem {
    return ProfileItem(
        id = this.userProfileId,
        firstName = this.firstName,
        lastName = this.lastName,
        email = this.email,
        document = this.document,
        phone = this.phone,
        consents = this.consents.map { it.toConsentItem() },
        country = this.country,
        state = this.state,
        city = this.city,
        dateOfBirth = this.dateOfBirth,
        gender = this.gender,
        isCorporate = this.isCorporate || !this.corporateDocument.isNullOrBlank(),
        companyDocument = this.corporateDocument,
        companyName = this.corporateName,
        companyRegister = this.stateRegistration,
        tradeName = this.tradeName
    )
}
