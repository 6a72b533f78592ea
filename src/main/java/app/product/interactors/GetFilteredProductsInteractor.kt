/*
 * Turns page numbers into 20-item offset windows and asks the product repository for filtered
 * products or a whole products page, each emitted through the base domain's createFlow; the
 * filtered query also picks its category field from the refinement text.
 */
package app.product.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Product
import product2.ProductRepository
import usecase.GetFilteredProductsUseCase

class GetFilteredProductsInteractor(
    private val productsRepository: ProductRepository,
) : BaseDomain(), GetFilteredProductsUseCase, products.GetFilteredProductsUseCase {

    override suspend fun execute(
        collectionId: String,
        refinement: String,
        order: String,
        pageSize: Int,
    ): DataSource<List<Product>> = createFlow {
        // The pageSize argument acts as a page index: pageSize 2 gives offset 40 and offsetEnd 20
        // + 40 - 1 = 59, an inclusive window of 20 items.
        val offset = pageSize * 20
        val maxOffset = 20
        val offsetEnd: Int = maxOffset + offset - 1
        var categoryField = "category"

        // More than one "c" entry in the refinement value selects a sub-category
        val refinementPart = refinement.split("=")
        if (refinementPart.size > 1) {
            // Only the text after the first "=" is counted: "x=c,c,d" yields two "c" entries and
            // so "sub-category", while "x=c,d" keeps "category".
            val numberOfCategories = refinementPart[1].split(",").count {
                it == "c"
            }
            if (numberOfCategories > 1) {
                categoryField = "sub-category"
            }
        }

        emitResponse(productsRepository.getFilteredProducts(
            collectionId,
            refinement,
            categoryField,
            order,
            offset,
            offsetEnd
        ))

    }

    // The whole page (with the ready meals' rows), 20 products a page as above.
    override suspend fun onProducts2(zipCode: String, link: String, type: String, sortBy: String, page: Int) =
        createFlow {
            // Same window as execute: page 1 requests items 20 to 39.
            emitResponse(productsRepository.getProductsPage(zipCode, link, type, sortBy, page * 20, page * 20 + 19))
        }

    companion object

}
