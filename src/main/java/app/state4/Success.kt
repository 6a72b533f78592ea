package app.state4

/**
 * A ViewState subtype in its own file. Sealed subclasses may sit anywhere in the same package and
 * module.
 */
data class Success(
    val zipCode: String,
    val sku: String
) : ViewState()
