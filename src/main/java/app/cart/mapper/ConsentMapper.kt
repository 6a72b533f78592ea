/*
 * Copies a response Consent into a ConsentItem, keeping title, key, value and editable unchanged.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.ConsentItem
import com.ellaria.mercadocarne.core.models.responses.Consent

fun Consent.toConsentItem(): ConsentItem =
    ConsentItem(
        title = this.title,
        key = this.key,
        value = this.value,
        editable = this.editable

    )
