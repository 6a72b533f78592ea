package app.order.api

/**
 * The cart's repositories as one use case.
 */
interface CartRepositoriesUseCase
