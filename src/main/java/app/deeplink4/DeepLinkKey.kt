/*
 * Maps deep-link keys to the string value each one carries.
 */
package app.deeplink4

enum class DeepLinkKey(val value: String) {
    MARKETING_CLOUD("deeplinkTarget"),
    CUSTOM("deep-link"),
    PRODUCT_ID("product-id"),
    COLLECTION_ID("collection-id"),
    CATEGORY_ID("category-id"),
}
