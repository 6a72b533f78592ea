/*
 * Works as a suspend function value: it maps a list of products to ProductItems and emits them
 * once, as HighlightsLoaded, to the collector it was built with.
 */
package app.products.viewmodel

import app.listing.HighlightsLoaded
import app.listing.Result
import app.mapper.toProductListItem
import com.ellaria.mercadocarne.core.models.responses.Product
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes a category's featured products to collector as HighlightsLoaded.
 */
class HighlightsMapper(private val collector: FlowCollector<Result>) : suspend (List<Product>) -> Unit {
    /**
     * An empty list still emits, as HighlightsLoaded with no products.
     */
    override suspend fun invoke(products: List<Product>) =
        collector.emit(HighlightsLoaded(products.map { it.toProductListItem() }))
}
