package product

/**
 * Layout choices for rendering a product card.
 */
enum class CardLayout { BIG, SMALL, HORIZONTAL, NEW_HORIZONTAL }
