package recipedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emit
import app.recipe.DetailRecipeSource

/**
 * A view model class for managing the state of a detailed recipe screen.
 * @property getRecipeDetailById A recipe detail source.
 */
class DetailRecipeViewModel(private val getRecipeDetailById: DetailRecipeSource) :
    BaseViewModel2<DetailRecipeState, DetailRecipeAction>() {

    /**
     * Handles the given action and returns a LiveData object that emits the state.
     * @param action The action to handle.
     * @return A LiveData object that emits the state.
     */
    override suspend fun handle(action: DetailRecipeAction): LiveData<DetailRecipeState> = when (action) {
        is DetailRecipeAction.LoadAction -> action.loadDetailRecipe()
    }.asLiveData()

    /**
     * Loads a detailed recipe for the given action.
     * @return A Flow object that emits the state of the detailed recipe.
     */
    private suspend fun DetailRecipeAction.LoadAction.loadDetailRecipe() =
        getRecipeDetailById.getDetailRecipe(id).emit(
            this,
            onSuccess = { emit(DetailRecipeState.LoadSuccess(it)) },
            onError = { emit(DetailRecipeState.LoadError(it.message.orEmpty())) }
        )
}
