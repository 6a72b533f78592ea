/*
 * Copies the four consent fields (title, key, value, editable) unchanged between the login model,
 * the response model and ConsentItem2.
 */
package app.mappers

import app.model.ConsentItem2
import com.ellaria.mercadocarne.account.features.login.models.ConsentItem
import com.ellaria.mercadocarne.core.models.responses.Consent

/**
 * toProfile applies this to each consent in the profile's list.
 */
fun ConsentItem.toConsent(): Consent {
    return Consent(
        title = title,
        key = key,
        value = value,
        editable = editable
    )
}

/**
 * toProfileData applies this to each consent in the profile's list.
 */
fun ConsentItem.toConsentData(): ConsentItem2 {
    return ConsentItem2(
        title = title,
        key = key,
        value = value,
        editable = editable
    )
}

/**
 * toProfileItem applies this to each consent when converting back from the response model.
 */
fun Consent.toConsentItem(): ConsentItem {
    return ConsentItem(
        title = title,
        key = key,
        value = value,
        editable = editable
    )
}
