/*
 * Acts as a no-argument function returning the category route string that DeepLinkFactory.open
 * receives.
 */
package galberel

internal object CategoryRoute : () -> String {
    override fun invoke(): String = "ready_meals/category"
}
