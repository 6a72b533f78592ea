/*
 * Recipe state with no data; as an object, every use shares one instance.
 */
package app.recipes.state

object Empty : RecipeState()
