/*
 * Runs the block on a fresh DeliveryWindowConfig and returns its built DeliveryWindowBuilder.
 */
package app.delivery

inline fun buildDeliveryWindowSheet(
    block: DeliveryWindowConfig.() -> Unit
): DeliveryWindowSheet.DeliveryWindowBuilder {
    val config = DeliveryWindowConfig()
    config.block()
    return config.build()
}
