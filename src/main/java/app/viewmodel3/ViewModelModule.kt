package app.viewmodel3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the view-model factories 01 to 13 of this package that compile so far (each feature
 * adds its line when its screen compiles); KoinStarter loads it.
 */
object ViewModelModule {
    fun createModule(): Module = module {
        viewModel(definition = viewModelFactory01)
        viewModel(definition = viewModelFactory02)
        viewModel(definition = viewModelFactory03)
        viewModel(definition = viewModelFactory04)
        viewModel(definition = viewModelFactory06)
        viewModel(definition = viewModelFactory08)
        viewModel(definition = viewModelFactory10)
        viewModel(definition = viewModelFactory12)
        viewModel(definition = viewModelFactory11)
        viewModel(definition = viewModelFactory13)
        viewModel(definition = viewModelFactory05)
        viewModel(definition = viewModelFactory07)
        viewModel(definition = viewModelFactory09)
    }
}
