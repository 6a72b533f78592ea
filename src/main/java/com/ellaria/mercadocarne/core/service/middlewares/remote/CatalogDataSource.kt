/*
 * Declares the catalog HTTP API as a Retrofit interface. Each suspend method issues one GET
 * request. Retrofit fills the path template from the @Path arguments, appends the @Query arguments
 * and decodes the body into the return type. Calls that take a zipCode send it as the postal-code
 * header rather than in the URL. A non-2xx response makes the suspend call throw, so callers must
 * catch failures.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.responses.Banner
import com.ellaria.mercadocarne.core.models.responses.BarCode
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe
import com.ellaria.mercadocarne.core.models.responses.Category
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import com.ellaria.mercadocarne.core.models.responses.Highlights
import com.ellaria.mercadocarne.core.models.responses.Kit
import com.ellaria.mercadocarne.core.models.responses.Occasions
import com.ellaria.mercadocarne.core.models.responses.Preference
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Products
import com.ellaria.mercadocarne.core.models.responses.Recipe
import com.ellaria.mercadocarne.core.models.responses.RecipeCategories
import com.ellaria.mercadocarne.core.models.responses.Recipes
import com.ellaria.mercadocarne.core.models.responses.SimplifiedRecipe
import com.ellaria.mercadocarne.core.models.responses.Store
import com.ellaria.mercadocarne.core.models.responses.TopBanner
import com.ellaria.mercadocarne.core.models.responses.ZipCode

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogDataSource {

    @GET("/api/v1/catalog/stores")
    suspend fun getStores(): List<Store>

    /**
     * Only productId shapes the path. The zipCode travels separately as the postal-code header.
     */
    @GET("/api/v1/products/{id}")
    suspend fun getProduct(@Header("postal-code") zipCode: String, @Path("id") productId: String): Product

    /**
     * Both the scanned code and the store id are path segments, and Retrofit URL-encodes each one,
     * so raw barcode text can be passed as it is.
     */
    @GET("/api/v1/products/{code}/barcode/{idStore}/store")
    suspend fun getProductByBarCode(@Path("code") productId: String, @Path("idStore") idStore: String): BarCode

    @GET("/api/v1/products/{ean}/recipes")
    suspend fun getRecipeByBarCode(@Path("ean") ean: String): BarCodeRecipe

    @GET("/api/v2/categories/{category-id}/recipes")
    suspend fun getRecipesByCategory(@Path("category-id") id: String): List<Recipe>

    @GET("/api/v1/recipe")
    suspend fun getOccasions(): Occasions

    @GET("/api/v1/occasions/{collection-id}/recipes")
    suspend fun getRecipesById(@Path("collection-id") id: String): List<Recipe>

    /**
     * The occasion id is fixed in the path, so this call takes no arguments and always requests
     * the same collection. For any other id, use getRecipesById.
     */
    @GET("/api/v1/occasions/505/recipes")
    suspend fun getRecipesFromOccasions(): List<Recipe>

    /**
     * Uses the same occasions/{collection-id}/recipes route as getRecipesById, with a hardcoded
     * id, just like getRecipesFromOccasions.
     */
    @GET("/api/v1/occasions/245/recipes")
    suspend fun getLastRecipes(): List<Recipe>

    @GET("/api/v2/recipe-categories")
    suspend fun getRecipesCategories(): RecipeCategories

    @GET("/api/v1/top-banners")
    suspend fun getTopBanners(): List<TopBanner>

    @GET("/api/v1/banners")
    suspend fun getBanners(): List<Banner>

    @GET("/api/v1/user-preferences")
    suspend fun getUserPreferences(): List<Preference>

    @GET("/api/v1/bridanix/recipes/{id}")
    suspend fun getRecipes(@Path("id") id: String): List<Recipe>

    @GET("/api/v1/kits/{id}")
    suspend fun getKitDetails(@Header("postal-code") zipCode: String, @Path("id") id: String): Kit

    /**
     * The Kotlin parameter names differ from the query keys. search is sent as term, from as
     * where, to as sort, and highlight as true or false.
     */
    @GET("/api/v3/recipe")
    suspend fun getRecipesSearch(@Query("term") search: String, @Query("where") from: String, @Query("sort") to: String, @Query("highlight") highlight: Boolean): List<SimplifiedRecipe>

    @GET("/api/v3/recipe/{id}")
    suspend fun getRecipeDetailById(@Path("id") id: String): DetailRecipe

    /**
     * Shares /api/v3/search with getProductsSearch. This variant sends no postal-code header and
     * decodes the body as Recipes, with from and to sent as integer query values.
     */
    @GET("/api/v3/search")
    suspend fun getRecipeSearch(@Query("ft") search: String, @Query("from") from: Int, @Query("to") to: Int): Recipes

    @GET("/api/v3/search")
    suspend fun getProductsSearch(@Header("postal-code") zipCode: String, @Query("ft") search: String, @Query("from") from: Int, @Query("to") to: Int): Products

    @GET("/api/v2/categories")
    suspend fun categories(): List<Category>

    /**
     * Shares its route with productsByCategory. It sends no query parameters and decodes the body
     * into Highlights.
     */
    @GET("/api/v4/categories/{id}")
    suspend fun highlightsByCategory(@Header("postal-code") zipCode: String, @Path("id") id: String): Highlights

    /**
     * Adds the O, from and to queries to the highlightsByCategory route, with sortBy passed as O,
     * and decodes the body as Products.
     */
    @GET("/api/v4/categories/{id}")
    suspend fun productsByCategory(@Header("postal-code") zipCode: String, @Path("id") id: String, @Query("O") sortBy: String,  @Query("from") from: Int, @Query("to") to: Int): Products

    /**
     * Same route as productsByOccasionAll, but the from and to queries limit the request.
     */
    @GET("/api/v3/occasions/{id}")
    suspend fun productsByOccasion(@Header("postal-code") zipCode: String, @Path("id") id: String, @Query("from") from: Int, @Query("to") to: Int): List<Product>

    @GET("/api/v3/occasions/{id}")
    suspend fun productsByOccasionAll(@Header("postal-code") zipCode: String, @Path("id") id: String): List<Product>

    @GET("/api/v2/bridanix/accessories/{id}")
    suspend fun recommended(@Header("postal-code") zipcode: String, @Path("id") id: String): List<Product>

    @GET("/api/v2/bridanix/whosawalsosaw/{id}")
    suspend fun similar(@Header("postal-code") zipcode: String, @Path("id") id: String): List<Product>

    /**
     * The code itself forms the path segment, and no postal-code header is sent. The reply is the
     * ZipCode availability flag.
     */
    @GET("/api/v1/postal-code/{zipcode}")
    suspend fun validateZipCode(@Path("zipcode") zipcode: String): ZipCode

    /**
     * The category is chosen by query rather than path. categoryId is sent as linkId, together
     * with type, sort, from and to, plus the postal-code header.
     */
    @GET("/api/v5/categories")
    suspend fun getFilteredProducts(@Header("postal-code") zipCode: String, @Query("linkId") categoryId: String, @Query("type") type: String, @Query("sort") sortBy: String, @Query("from") from: Int, @Query("to") to: Int): Products
}
