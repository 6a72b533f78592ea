/*
 * Builds a Koin module in which each entry hands a factory lambda from this package to viewModel,
 * and each lambda resolves its constructor arguments from the scope when a screen asks for that
 * view model.
 */
package app.viewmodel3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the view-model factories of this package listed below (ViewModelsModule registers the
 * others); KoinStarter loads it.
 */
object ViewModelModule {
    /**
     * Each call makes a new module, so calling it twice gives two modules with the same
     * definitions.
     */
    fun createModule(): Module = module {
        viewModel(definition = zipCodeViewModelFactory)
        viewModel(definition = detailRecipeViewModelFactory)
        viewModel(definition = barcodeScannerViewModelFactory)
        viewModel(definition = recipesViewModelFactory)
        viewModel(definition = removePaymentMethodViewModelFactory)
        viewModel(definition = resultViewModelFactory)
        viewModel(definition = searchBarViewModelFactory)
        viewModel(definition = storeDetailViewModelFactory)
        viewModel(definition = checkoutViewModelFactory)
        viewModel(definition = updateProfileViewModelFactory)
        viewModel(definition = galbeRelMainViewModelFactory)
        viewModel(definition = galbeRelCategoryViewModelFactory)
        viewModel(definition = galbeRelKitViewModelFactory)
    }
}
