/*
 * Turns scanner events into observable scan results: a barcode scan fetches the product for a
 * store, and a recipe request fetches recipes by EAN. Each handler wraps the domain call's
 * response in a Flow through emitResponse, emitting Idle while loading, a mapped result on
 * success, and Failure with the error message or an empty string otherwise. The Flow is then
 * exposed as LiveData.
 */
package scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emitResponse
import kotlinx.coroutines.flow.Flow
import app.mapper.BarCodeMapper
import product2.ProductDomainApi
import app.domain.RecipeDomain
import scan.result.ScanResult

class ScannerViewModel(
    private val productDomain: ProductDomainApi,
    private val recipeDomain: RecipeDomain
): BaseViewModel2<ScanResult, ScanEvent>() {

    /**
     * Each call builds a new LiveData, so an observer sees only the results of the event it passed
     * in.
     */
    override suspend fun handle(action: ScanEvent): LiveData<ScanResult> {
      return when(action) {
          is ScanEvent.BarCodeScan -> loadProductByBarCode(action).asLiveData()
          is ScanEvent.BarCodeRecipeResult -> loadRecipeByBarCode(action).asLiveData()
      }
    }

    private suspend fun loadProductByBarCode(action: ScanEvent.BarCodeScan): Flow<ScanResult> {
        // A missing store id is sent to the domain as an empty string rather than null.
        val dataBox = productDomain.productByBarCode(action.idStore.orEmpty(), action.code)
        return dataBox.emitResponse(
            onLoading = {
                emit(ScanResult.Idle)
            },
            onSuccess = { barCode ->
                emit(ScanResult.Scanned(BarCodeMapper.toBarCodeItem(barCode, action.type)))
            },
            onError = {
                emit(ScanResult.Failure(it.message ?: ""))
            }
        )
    }

    private suspend fun loadRecipeByBarCode(action: ScanEvent.BarCodeRecipeResult): Flow<ScanResult> {
       val dataBox = recipeDomain.getRecipe(action.ean)
        return dataBox.emitResponse(
            onLoading = {
                emit(ScanResult.Idle)
            },
            onSuccess = { barCodeRecipe ->
                // A code without recipes only resets the scanner
                if(barCodeRecipe.recipes.isNullOrEmpty()) {
                    emit(ScanResult.Ready)
                } else {
                    // This branch runs only for a non-empty recipe list, and the mapper receives
                    // the event's scan type with the response.
                    emit(ScanResult.RecipeScanned(BarCodeMapper.toBarCodeRecipeItem(barCodeRecipe, action.type)))
                }
            },
            onError = {
                emit(ScanResult.Failure(it.message ?: ""))
            }
        )
    }
}
