/*
 * Declares the Retrofit endpoints for search: recipes, products, occasions, categories,
 * suggestions, related products and postal-code checks. Methods returning Call are run by the
 * caller through execute or enqueue, while the Deferred ones are awaited inside coroutines. Most
 * product endpoints send the postal code as a header rather than in the URL.
 */
package com.ellaria.easypay.features.search.endpoint

import com.ellaria.easypay.features.search.model.Categories
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.ProductItem
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.easypay.features.search.model.Receipts
import com.ellaria.easypay.features.search.model.SwCategories
import com.ellaria.easypay.features.search.model.ZipCode
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {

    /**
     * Every path here starts with a slash, so Retrofit resolves it from the host root and ignores
     * any path segment in the base URL.
     */
    @GET("/api/v1/bridanix/recipes/{id}")
    fun getReceipts(@Path("id") id: String): Call<List<Receipts>>

    @GET("/api/v1/products/{productId}")
    fun getProductById(@Path("productId") productId: String, @Header("postal-code") postalCode: String): Call<Products>

    @GET("/api/v2/occasions")
    fun getOccasions(): Call<List<Occasions>>

    /**
     * Deferred return types only work if the Retrofit instance has a call adapter that produces
     * Deferred. The from and to values are sent as query parameters, and the server decides what
     * range they select.
     */
    @GET("/api/v3/occasions/{id}")
    fun getOccasionDetail(@Path("id") id: String, @Header("postal-code") zipcode: String, @Query("from") from: Int, @Query("to") to: Int): Deferred<List<Products>>

    @GET("/api/v2/categories")
    fun getCategories(): Call<List<SwCategories>>

    @GET("/api/v1/suggestions")
    fun getFastItems(): Call<List<SwCategories>>

    @GET("/api/v4/categories/{id}")
    fun getCategoriesList(@Path("id") id: String, @Header("postal-code") zipcode: String, @Query("from") from: Int, @Query("to") to: Int): Deferred<Categories>

    /**
     * The search text goes out as the ft query parameter.
     */
    @GET("/api/v3/search")
    fun getProduct(@Query("ft") search: String, @Header("postal-code") zipcode: String, @Query("from") from: Int, @Query("to") to: Int): Deferred<ProductItem>

    @GET("/api/v2/bridanix/accessories/{id}")
    fun getDontForgetList(@Path("id") id: String, @Header("postal-code") zipcode: String): Call<List<Products>>

    @GET("/api/v2/bridanix/whosawalsosaw/{id}")
    fun getWhoSaw(@Path("id") id: String, @Header("postal-code") zipcode: String): Call<List<Products>>

    /**
     * Here the postal code is a path segment instead of a header, so Retrofit URL-encodes it into
     * the path.
     */
    @GET("/api/v1/postal-code/{zipcode}")
    fun validateZipCode(@Path("zipcode") zipcode: String): Call<ZipCode>

}
