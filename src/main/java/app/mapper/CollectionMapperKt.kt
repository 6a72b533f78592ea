/*
 * Converts a recipe collection response into a collection item, replacing a null collection, name
 * or image with an empty string.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.recipes.main.model.CollectionItem
import com.ellaria.mercadocarne.core.models.responses.Collection

fun Collection.toCollectionItem() = CollectionItem(
    collection = collection.orEmpty(),
    name = name.orEmpty(),
    image = image.orEmpty()
)
