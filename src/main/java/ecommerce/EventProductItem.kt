package ecommerce

/**
 * @param itemId - The string here may represent the SKU (or ID) for the item.
 * @param itemName - The name of a particular item.
 * @param itemCategory - The name of the category this item is associated with.
 * @param itemVariant - The name of the item variant.
 * @param itemBrand - The name of the item brand.
 * @param itemPrice - The value of the item.
 * @param itemQuantity - The unit qty of the item.
 */
data class EventProductItem(
    val itemId: String,
    val itemName: String,
    val itemCategory: String,
    val itemVariant: String,
    val itemBrand: String,
    val itemPrice: Double,
    val itemQuantity: Int,
    val itemListId: String,
    val itemListName: String
)
