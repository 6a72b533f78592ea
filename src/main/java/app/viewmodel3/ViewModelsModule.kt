/*
 * Builds a Koin module with two kinds of entries: the factory lambdas from this package, and
 * inline definitions whose constructor arguments are filled by get(). Each get() infers its type
 * from the matching constructor parameter, and each view model is created when a screen asks for
 * it, not when the module loads.
 */
package app.viewmodel3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the factories of this package that ViewModelModule does not
 * (searchHistoryFlowUseCaseFactory builds a use case, not a view model) and the screens' view
 * models that no factory builds; KoinStarter loads it.
 */
object ViewModelsModule {
    /**
     * Each call returns a fresh module, so loading it once keeps one definition per view-model
     * type.
     */
    fun createModule(): Module = module {
        viewModel(definition = pixPendingPaymentViewModelFactory)
        // ServiceLocator.self is read inside this factory when the view model is created, not when
        // the module is built.
        viewModel(definition = storesLandingViewModelFactory)
        viewModel(definition = storesSearchViewModelFactory)
        // viewModel registers this entry under the type the lambda returns,
        // SearchHistoryFlowUseCase.
        viewModel(definition = searchHistoryFlowUseCaseFactory)
        viewModel(definition = cartViewModelFactory)
        viewModel(definition = cartUpdateItemViewModelFactory)
        viewModel(definition = searchViewModelFactory)
        viewModel(definition = storesViewModelFactory)
        viewModel(definition = creditCardViewModelFactory)
        viewModel(definition = creditCardValidationViewModelFactory)
        viewModel(definition = salesViewModelFactory)
        viewModel(definition = counterViewModelFactory)
        viewModel(definition = scannerViewModelFactory)
        // View models the screens fetch with by viewModel() that no factory above builds.
        viewModel { app.navigation2.SplashViewModel(get(), get()) }
        // The number of get() calls must match the constructor's parameter count, or the code does
        // not compile. A type with no definition throws only when the view model is requested.
        viewModel { auth.LoginViewModel(get(), get(), get()) }
        viewModel { feature.forgotpassword.ForgotPasswordViewModel(get()) }
        viewModel { register.person.PersonViewModel(get(), get(), get()) }
        viewModel { app.account.company.CompanyViewModel(get(), get(), get()) }
        viewModel { account.register.password.PasswordViewModel(get(), get(), get(), get()) }
        viewModel { app.register.token.TokenViewModel(get(), get(), get()) }
        // ActionHandler takes no arguments, so this entry resolves nothing from the scope.
        viewModel { app.util2.ActionHandler() }
        viewModel { app.qrcode.QrCodeViewModel(get(), get(), get()) }
        viewModel { app.notification.viewmodel.NotificationViewModel(get()) }
        viewModel { app.preferences.PreferencesViewModel(get(), get(), get()) }
        viewModel { app.menu.MenuViewModel(get(), get()) }
        // This factory is registered here among the inline entries, and lookup goes by type, not
        // by position in the module.
        viewModel(definition = environmentViewModelFactory)
        viewModel { developer.refreshtoken.TokenTestViewModel(get()) }
        // All eight ProfileViewModel arguments are resolved by type from the same scope.
        viewModel { app.state.ProfileViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { voucher.VoucherViewModel(get()) }
        viewModel { pending.PicPayPendingPaymentViewModel(get()) }
        viewModel { app.products.viewmodel.ProductsViewModel(get(), get(), get(), get(), get()) }
        viewModel { app.cart.nav.ProductDetailViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { app.recipes.search.RecipesSearchViewModel(get(), get()) }
        viewModel { payments.select.PaymentMethodViewModel(get(), get(), get(), get()) }
        viewModel { app.products.action2.HistoryViewModel(get(), get(), get(), get(), get()) }
        viewModel { app.orderdetail.OrderDetailViewModel(get(), get(), get()) }
        // NewProductsViewModel's eight arguments come from other modules' definitions, and each
        // one must exist when this screen opens.
        viewModel { app.actions.NewProductsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
