package app.state4

/**
 * A ViewState subtype in its own file. Sealed subclasses may sit anywhere in the same package and
 * module.
 */
data class ZipSkuSuccess(
    val zipCode: String,
    val sku: String
) : ViewState()

/** No zip code is stored yet; the blocked action is sent again once ZipCodeActivity returns one. */
data class ZipCodeRequiredState(val action: app.products.action2.ProductIntent) : ViewState()
