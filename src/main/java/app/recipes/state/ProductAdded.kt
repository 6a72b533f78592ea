/*
 * Recipe state recording a product id and quantity; toString labels it Added.
 */
package app.recipes.state

data class ProductAdded(
    val productId: String,
    val quantity: Int
) : RecipeState() {
    override fun toString(): String = "Added(productId=$productId, quantity=$quantity)"
}
