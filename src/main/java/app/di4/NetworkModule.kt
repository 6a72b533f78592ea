package app.di4

import android.content.SharedPreferences
import app.middleware.MiddlewareSource
import app.notification2.NotificationChannelApi
import app.profile.QrCodeGenerator
import app.source.SessionSource
import app.store.StoreDatabase
import domain.account.CreateAccountInteractor
import domain.account.GetAccessTokenInteractor
import usecase.CreateAccountUseCase
import usecase.GetAccessTokenUseCase
import android.preference.PreferenceManager
import app.data.PaymentSource
import app.data.sales.SalesRepository
import app.profile.ProfileDatabase
import app.repository.ApiClient
import app.source.DeviceSetupSource
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import datasource.AccountSource
import datasource.PaymentApi
import preferences.PreferenceDatabase
import app.gateway.tokens.LoadApiGatewayTokensInteractor
import app.gateway.tokens.TokenLoader
import app.preference.interactors.GetPreferenceFlagInteractor
import app.preference.usecases.EnvironmentProvider
import app.prefs.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Local settings the network layer reads (the environment flag picks every base URL), the local
 * stores on the app's database, the gateway token loader, and the use-case factories of this
 * package that no other module registers.
 */
object NetworkModule {
    fun createModule(): Module = module {
        // The same file BaseActivity and HomeFragment open directly.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        // The same store app.di5.AppModule defines; whichever module loads last serves it.
        single { AppPreferences(get()) }
        single<PaymentSource> { get<AppPreferences>() }
        single<EnvironmentProvider> { GetPreferenceFlagInteractor(get()) }
        factory<app.preference.usecases.UpdateEnvironmentUseCase> { app.preference.interactors.UpdateEnvironmentInteractor(get()) }
        // The app's Room database and the local stores built on it.
        single { SwiftDatabase.getDatabase(androidContext()) }
        single<PaymentApi> { PreferenceDatabase(get()) }
        single<AccountSource> { SalesRepository(get(), get()) }
        single<ApiClient> { ProfileDatabase(get()) }
        single<DeviceSetupSource> { app.setup.SetupRepository(get(), get()) }
        single<MiddlewareSource> { StoreDatabase(get()) }
        single<SessionSource> { QrCodeGenerator() }
        factory<CreateAccountUseCase> { CreateAccountInteractor(get()) }
        factory<GetAccessTokenUseCase> { GetAccessTokenInteractor(get()) }
        // The five gateway tokens the splash screen loads before anything else.
        factory<TokenLoader> { LoadApiGatewayTokensInteractor(get(), get(), get()) }
        factory(definition = CredentialRepositoryFactory)
        factory(definition = ServiceWrapperFactory)
        factory<NotificationChannelApi>(definition = SessionRepositoryFactory)
        factory(definition = SimpleServiceFactory)
        factory(definition = TokenStoreFactory)
    }
}
