/*
 * Holds delivery windows and a time-selection callback in mutable properties, and build copies
 * whichever of them are non-null into a fresh DeliveryWindowSheet.DeliveryWindowBuilder. The List
 * and Listener properties just read and write the same backing fields, so setting either name has
 * the same effect.
 */
package app.delivery

import com.ellaria.easypay.features.cart.model.DeliveryWindowItem
import com.ellaria.easypay.features.checkout.model.TimeDataItem

class DeliveryWindowConfig {
    var deliveryWindows: List<DeliveryWindowItem>? = null
    var onTimeSelected: ((TimeDataItem) -> Unit)? = null

    var deliveryWindowsList: List<DeliveryWindowItem>?
        get() = deliveryWindows
        set(value) {
            deliveryWindows = value
        }

    var onTimeSelectedListener: ((TimeDataItem) -> Unit)?
        get() = onTimeSelected
        set(value) {
            onTimeSelected = value
        }

    fun build(): DeliveryWindowSheet.DeliveryWindowBuilder {
        return DeliveryWindowSheet.DeliveryWindowBuilder()
            .also { builder ->
                deliveryWindowsList?.let {
                    builder.setDeliveryWindows(it)
                }

                onTimeSelectedListener?.let {
                    builder.setOnTimeSelected(it)
                }
            }
    }
}
