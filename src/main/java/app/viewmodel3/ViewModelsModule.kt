package app.viewmodel3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the factories 14 to 27 of this package (17 builds a use case, not a view model) and
 * the screens' view models that no factory builds; KoinStarter loads it.
 */
object ViewModelsModule {
    fun createModule(): Module = module {
        viewModel(definition = viewModelFactory14)
        viewModel(definition = viewModelFactory15)
        viewModel(definition = viewModelFactory16)
        factory(definition = viewModelFactory17)
        viewModel(definition = viewModelFactory18)
        viewModel(definition = viewModelFactory19)
        viewModel(definition = viewModelFactory20)
        viewModel(definition = viewModelFactory21)
        viewModel(definition = viewModelFactory22)
        viewModel(definition = viewModelFactory23)
        viewModel(definition = viewModelFactory24)
        viewModel(definition = viewModelFactory25)
        viewModel(definition = viewModelFactory26)
        viewModel(definition = viewModelFactory27)
        // View models the screens fetch with by viewModel() that no factory above builds.
        viewModel { app.navigation2.SplashViewModel(get(), get()) }
        viewModel { auth.LoginViewModel(get(), get(), get()) }
        viewModel { feature.forgotpassword.ForgotPasswordViewModel(get()) }
        viewModel { app.menu.MenuViewModel(get(), get()) }
        viewModel { app.actions.NewProductsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { app.orderdetail.OrderDetailViewModel(get(), get(), get()) }
        viewModel { payments.select.PaymentMethodViewModel(get(), get(), get(), get()) }
        viewModel { register.person.PersonViewModel(get(), get(), get()) }
        viewModel { app.account.company.CompanyViewModel(get(), get(), get()) }
        viewModel { app.cart.nav.ProductDetailViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { app.qrcode.QrCodeViewModel(get(), get(), get()) }
        viewModel { developer.refreshtoken.TokenTestViewModel(get()) }
        viewModel { app.register.token.TokenViewModel(get(), get(), get()) }
        viewModel { voucher.VoucherViewModel(get()) }
        viewModel { pending.PicPayPendingPaymentViewModel(get()) }
    }
}
