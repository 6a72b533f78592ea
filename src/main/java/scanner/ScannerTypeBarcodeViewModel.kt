/*
 * Turns a scanned EAN into a recipe scan state. handleAction sends ScanEan actions to
 * loadRecipeByBarCode, which posts Idle and then fetches recipes for the code through the injected
 * source. It then posts ProductWithoutRecipe, Success with a mapped item, or Failure with the
 * error message.
 */
package scanner

import app.mapper.BarCodeMapper
import app.recipe.BarCodeRecipeSource
import app.ui.state.then
import app.ui.state.BaseViewModel
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType

class ScannerTypeBarcodeViewModel(
    private val getRecipeByBarCodeUseCase: BarCodeRecipeSource
) : BaseViewModel<RecipeScanState, ScannerAction>() {

    override suspend fun handleAction(action: ScannerAction) {
        // Any action other than ScanEan is ignored, and the state stays unchanged.
        when (action) {
            is ScannerAction.ScanEan -> loadRecipeByBarCode(action)
            else -> {}
        }
    }

    private suspend fun loadRecipeByBarCode(scanEan: ScannerAction.ScanEan) {
        // Idle is posted before the lookup, so the previous scan's result is replaced while the
        // new code loads.
        postState {RecipeScanState.Idle}

        then(scanEan) {
            getRecipeByBarCodeUseCase.getBarCodeRecipe(scanEan.ean)
        }
            .onSuccess {
                // A null or empty recipe list posts ProductWithoutRecipe, so the mapper only runs
                // when there are recipes.
                if (it.recipes.isNullOrEmpty()) {
                    postState { RecipeScanState.ProductWithoutRecipe }
                } else {
                    // Solo mapeamos cuando tenemos datos
                    val recipe = BarCodeMapper.toBarCodeRecipeItem(
                        it,
                        BarCodeInfoType.RECIPE
                    )
                    postState { RecipeScanState.Success(recipe) }
                }
            }
            .onError {
                postState { RecipeScanState.Failure(it.message) }
            }

    }



}
