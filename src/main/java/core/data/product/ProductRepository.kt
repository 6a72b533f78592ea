/*
 * Serves catalog data by forwarding each repository call to the CatalogDataSource, and every call
 * runs inside safeRequest from BaseRepository. Parameters reach the data source in its own order,
 * which often differs from the interface order. A few methods return only one field of the
 * filtered-products response. The methods share no state beyond the injected data source, so they
 * can be called in any order.
 */
package core.data.product

import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.BarCode
import com.ellaria.mercadocarne.core.models.responses.Category
import com.ellaria.mercadocarne.core.models.responses.Highlights
import com.ellaria.mercadocarne.core.models.responses.Kit
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Products
import com.ellaria.mercadocarne.core.models.responses.Specification
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import product2.ProductRepository as IProductRepository

class ProductRepository(private val api: CatalogDataSource) :
    BaseRepository(), IProductRepository {

    override suspend fun getProductsByCategory(
        key: String,
        organizationId: String,
        categoryId: String,
        pageNumber: Int,
        resultsPerPage: Int
    ) = safeRequest {
        // The interface passes key before organizationId, but the data source takes organizationId
        // first, so the two are swapped here.
        api.productsByCategory(organizationId, key, categoryId, pageNumber, resultsPerPage)
    }

    override suspend fun getProductsByOccasion(
        key: String,
        organizationId: String,
        pageNumber: Int,
        resultsPerPage: Int
    ) = safeRequest {
        api.productsByOccasion(organizationId, key, pageNumber, resultsPerPage)
    }

    override suspend fun getFilteredProducts(
        organizationId: String,
        key: String,
        categoryId: String,
        brands: String,
        pageNumber: Int,
        resultsPerPage: Int
    ) = safeRequest {
        // This uses the same endpoint as getProductsPage, but only the products list of the
        // response is returned.
        api.getFilteredProducts(
            organizationId,
            key,
            categoryId,
            brands,
            pageNumber,
            resultsPerPage
        ).products
    }

    override suspend fun getHighlights(key: String, organizationId: String) = safeRequest {
        // The arguments are swapped to organizationId, key for the data source.
        api.highlightsByCategory(organizationId, key)
    }

    override suspend fun getKitDetails(kitId: String, key: String) = safeRequest {
        // The id comes first and the key second, as in getProduct and getBarCode.
        api.getKitDetails(kitId, key)
    }

    override suspend fun getProductsSearch(
        key: String,
        organizationId: String,
        pageNumber: Int,
        resultsPerPage: Int
    ) = safeRequest {
        api.getProductsSearch(organizationId, key, pageNumber, resultsPerPage)
    }

    override suspend fun getProduct(key: String, productId: String) = safeRequest {
        api.getProduct(productId, key)
    }

    override suspend fun getProductsPage(
        organizationId: String,
        key: String,
        categoryId: String,
        brand: String,
        pageNumber: Int,
        resultsPerPage: Int
    ) = safeRequest {
        // This returns the whole filtered response, unlike getFilteredProducts, so callers also
        // receive its specifications alongside the products.
        api.getFilteredProducts(
            organizationId,
            key,
            categoryId,
            brand,
            pageNumber,
            resultsPerPage
        )
    }

    override suspend fun getBarCode(key: String, code: String) = safeRequest {
        // The code goes first and the key second on this call.
        api.getProductByBarCode(code, key)
    }

    override suspend fun getSpecifications2(
        organizationId: String,
        key: String,
        categoryId: String
    ) = safeRequest {
        // Only the specifications are needed, so a one-item page without brand filter is requested
        api.getFilteredProducts(organizationId, key, categoryId, "", 0, 1).specifications
    }

    override suspend fun getCategories() = safeRequest {
        // Unlike every other call here, this one sends no key or organization.
        api.categories()
    }
}
