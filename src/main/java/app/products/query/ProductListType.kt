/*
 * Names the kinds of product list, each paired with a fixed lowercase key string.
 */
package app.products.query

enum class ProductListType(val key: String) {
    COLLECTION("collection"),
    CATEGORY("category"),
    SIMILAR("similar"),
    RECOMMENDED("recommended"),
    SUGGESTION("suggestion"),
    SUB_CATEGORY("sub_category")
}
