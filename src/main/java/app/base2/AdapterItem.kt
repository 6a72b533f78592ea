package app.base2

/**
 * A row of a list adapter that mixes several kinds of items.
 */
interface AdapterItem
