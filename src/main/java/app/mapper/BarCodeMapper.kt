/*
 * Turns barcode scan responses into scanner UI models, tagging each with the BarCodeInfoType the
 * caller passes in, unchanged. BarCode yields a BarCodeItem with its barcodeInformations fields
 * flattened out, while BarCodeRecipe yields a BarCodeRecipeItem pairing the product with its
 * recipes. BarCodeMapper exposes both as plain calls that take the source and the type.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.ProductBarCodeRecipe
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import com.ellaria.mercadocarne.core.models.responses.BarCode
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe

/**
 * Price, weight and expiration date are read from the nested barcodeInformations object; the
 * product goes through toProductItem.
 */
fun BarCode.toBarCodeItem(barCodeInfoType: BarCodeInfoType) = BarCodeItem(
    type = barCodeInfoType,
    price = barcodeInformations.price,
    weight = barcodeInformations.weight,
    expirationDate = barcodeInformations.expirationDate,
    product = product.toProductItem()
)

fun BarCodeRecipe.toBarCodeRecipeItem(barCodeInfoType: BarCodeInfoType): BarCodeRecipeItem {
    val barCodeProduct: ProductBarCodeRecipe = product.toProductBarCodeRecipe()
    // Recipes are mapped one to one in their original order, so an empty list yields an item with
    // no recipes; the response's yelds field becomes quantity.
    return BarCodeRecipeItem(
        type = barCodeInfoType,
        product = barCodeProduct,
        recipes = this.recipes.map { recipe ->
            DetailRecipeItem(
                id = recipe.id,
                name = recipe.name,
                linkText = recipe.linkText,
                brand = recipe.brand,
                description = recipe.description,
                featuredImage = recipe.featuredImage,
                difficulty = recipe.difficulty,
                preparationTime = recipe.preparationTime,
                quantity = recipe.yelds,
                html = recipe.html,
                ingredientsList = recipe.ingredientsList,
                preparationMode = recipe.preparationMode
            )
        }
    )
}

/** The same mappers as calls on one object, the form the scanner view models use. */
object BarCodeMapper {
    fun toBarCodeItem(barCode: BarCode, type: BarCodeInfoType) = barCode.toBarCodeItem(type)
    fun toBarCodeRecipeItem(barCodeRecipe: BarCodeRecipe, type: BarCodeInfoType) = barCodeRecipe.toBarCodeRecipeItem(type)
}
