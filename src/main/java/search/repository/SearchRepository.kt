/*
 * Declares the search data operations: three parameterless lookups that report failure as the Left
 * side of an Either, and two paged product queries taking a vendor, query text, page and page
 * size.
 */
package search.repository

import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.easypay.features.search.model.SwCategories
import either.Either
import app.model2.Command

interface SearchRepository {
    suspend fun getOccasions(): Either<Command, List<Occasions>>
    suspend fun getCategories2(): Either<Command, List<SwCategories>>
    suspend fun getFastItems2(): Either<Command, List<SwCategories>>
    suspend fun getOccasionDetail(vendor: String, query: String, page: Int, pageSize: Int): List<Products>
    suspend fun getProducts2(vendor: String, query: String, page: Int, pageSize: Int): List<Products>

}
