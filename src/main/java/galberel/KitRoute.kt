/*
 * Acts as a no-argument function returning the kit route string for DeepLinkFactory.open.
 */
package galberel

internal object KitRoute : () -> String {
    override fun invoke(): String = "ready_meals/kit"
}
