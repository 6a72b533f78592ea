/*
 * Acts as a no-argument function returning the zip-code key for DeepLinkFactory.open.
 */
package galberel

internal object ZipCodeKey : () -> String {
    override fun invoke(): String = "zipCode"
}
