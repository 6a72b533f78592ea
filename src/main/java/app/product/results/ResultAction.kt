/*
 * Two UI events: buying an id under a pricing policy, or searching by query, zip code and page
 * number.
 */
package app.product.results

import app.ui.state.UiEvent

sealed class ResultAction : UiEvent {
    data class BuyAction(
        val id: String,
        val policy: Int
    ) : ResultAction() {
        override fun toString() = "Buy(id=$id, policy=$policy)"
    }


    data class SearchAction(
        val query: String,
        val zipCode: String,
        val page: Int
    ) : ResultAction() {
        override fun toString() = "Search(query=$query, zipCode=$zipCode, page=$page)"
    }


}
