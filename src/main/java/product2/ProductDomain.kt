/*
 * Serves ProductDomainApi by calling ProductRepository, with every call run through withContext on
 * BaseDomain's dispatcher(). Most methods return the repository's DataBox as it comes.
 * highlightsByCategory and productsByCategory instead pass the result to the response extension
 * with a lambda that unwraps the payload into a product list.
 */
package product2

import app.domain.BaseDomain
import app.ext2.response
import kotlinx.coroutines.withContext

class ProductDomain(
    private val productRepository: ProductRepository
) : BaseDomain(), ProductDomainApi {

    override suspend fun productByBarCode(country: String, barCode: String) = withContext(dispatcher()) {
        productRepository.getBarCode(country, barCode)
    }

    override suspend fun categories() = withContext(dispatcher()) {
        productRepository.getCategories()
    }

    override suspend fun highlightsByCategory(country: String, category: String) = withContext(dispatcher()) {
        // Only products priced above zero are kept; prices 0.0, 5.0 and -1.0 leave just the 5.0
        // product.
        productRepository.getHighlights(country, category).response({ highlights ->
            highlights.highlights.filter { it.price > 0.0 }
        })
    }

    override suspend fun product(country: String, productId: String) = withContext(dispatcher()) {
        productRepository.getProduct(country, productId)
    }

    override suspend fun productsByCategory(
        country: String,
        language: String,
        category: String,
        page: Int,
        pageSize: Int
    ) = withContext(dispatcher()) {
        // Unwraps Products to its products list and applies the same positive-price filter as
        // highlights.
        productRepository.getProductsByCategory(country, language, category, page, pageSize).response({ products ->
            products.products.filter { it.price > 0.0 }
        })
    }

    override suspend fun productsByOccasion(
        country: String,
        occasion: String,
        page: Int,
        pageSize: Int
    ) = withContext(dispatcher()) {
        // No price filter here, so zero-priced products stay in the list.
        productRepository.getProductsByOccasion(country, occasion, page, pageSize)
    }

    companion object
}
