package app.galberel.category

// Supplies the key of the zip code flow.
internal object ZipCodeProvider : () -> String {
    /**
     * Every call returns the same fixed key.
     */
    override fun invoke(): String = "zipCode"
}
