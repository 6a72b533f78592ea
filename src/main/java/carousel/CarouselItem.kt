package carousel

/**
 * One card of a carousel: the recipe or banner id, its name and its image address.
 */
data class CarouselItem(
    val id: String,
    val name: String,
    val imageUrl: String
)
