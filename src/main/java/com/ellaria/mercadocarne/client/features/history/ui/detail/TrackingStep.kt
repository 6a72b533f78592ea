/*
 * Ties each tracking step's API identifier to the Portuguese text shown to the user.
 */
package com.ellaria.mercadocarne.client.features.history.ui.detail

/**
 * Etapas de tracking da ordem e seus textos.
 */
internal enum class TrackingStep(
    val apiValue: String,
    val label: String,
) {
    /**
     * apiValue is hyphenated lowercase, unlike the constant names, so matching an API string needs
     * apiValue rather than valueOf.
     */
    ORDER_CREATED("order-created", "Recebemos o seu pedido"),
    CANCELED("canceled", "Cancelado"),
    PAYMENT_DENIED("payment-denied", "Pagamento não aprovado"),
    PAYMENT_APPROVED("payment-approved", "Pagamento Aprovado"),
    INVOICED("invoiced", "Pedido faturado"),
    READY_FOR_PICKUP("ready-for-pickup", "Pronto para retirada"),
    PICKED_UP("picked-up", "Pedido retirado"),
    ON_ROUTE_TO_DELIVERY("on-route-to-delivery", "Em rota de entrega"),
    DELIVERED("delivered", "Pedido entregue"),
}
