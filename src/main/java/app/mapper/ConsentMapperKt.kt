/*
 * Copies a consent's title, key, value and editable flag into a consent item unchanged.
 */
package app.mapper

import app.model.ConsentItem
import com.ellaria.mercadocarne.core.models.responses.Consent

fun Consent.toConsentModel(): ConsentItem = ConsentItem(
    title = title,
    key = key,
    value = value,
    editable = editable
)
