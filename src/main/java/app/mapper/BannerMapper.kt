/*
 * Flattens a Banner into a BannerItem, lifting its action's type and value up to top-level fields.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.menu.models.BannerItem
import com.ellaria.mercadocarne.core.models.responses.Banner

fun Banner.toBannerItem(): BannerItem = BannerItem(
    id = id,
    image = image,
    type = action.type,
    value = action.value
)
