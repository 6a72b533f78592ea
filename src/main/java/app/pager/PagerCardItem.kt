/*
 * Pairs a pager card's image string with the action it carries.
 */
package app.pager

data class PagerCardItem(val action: () -> Unit, val image: String)
