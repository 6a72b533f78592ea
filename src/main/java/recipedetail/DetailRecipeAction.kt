package recipedetail

import app.base2.UiAction

/**
 * A sealed class representing possible actions that can be performed for detailing a recipe.
 */
sealed class DetailRecipeAction : UiAction {
    /**
     * Action to load a recipe with the given ID.
     * @param id The ID of the recipe to load.
     */
    data class LoadAction(val id: String) : DetailRecipeAction() {
        /**
         * Prints the id, the only field, in the usual data class form.
         */
        override fun toString(): String {
            return "Load(id=$id)"
        }
    }
}
