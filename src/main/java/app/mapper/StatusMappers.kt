/*
 * Maps order status responses to history items, where a null nested collector gives a null name
 * and document, and a null data gives null details.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.history.model.CollectorDetails
import com.ellaria.mercadocarne.client.features.history.model.StatusItem
import com.ellaria.mercadocarne.core.models.responses.Collector
import com.ellaria.mercadocarne.core.models.responses.Status

fun Collector.toCollectorDetails(): CollectorDetails =
    CollectorDetails(
        name = collector?.name,
        document = collector?.document
    )

fun Status.toStatusItem(): StatusItem =
    StatusItem(
        id = status,
        name = description,
        data = data?.toCollectorDetails()
    )
