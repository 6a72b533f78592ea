package core

/**
 * A data source that source.Supplier hands out; Supplier's implementers decide which one.
 */
interface Repository
