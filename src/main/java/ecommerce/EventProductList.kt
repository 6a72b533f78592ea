package ecommerce

/**
 * @param listId - The ID of the list of products.
 * @param listName - The name of a particular item products list.
 * @param listItems - The list of selected items;
 */
data class EventProductList(
    val listId: String? = "",
    val listName: String? = "",
    val listItems: List<EventProductItem> = emptyList()
)
