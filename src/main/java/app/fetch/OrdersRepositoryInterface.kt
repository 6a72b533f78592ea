package app.fetch

/**
 * The orders as the history reads them.
 */
interface OrdersRepositoryInterface
