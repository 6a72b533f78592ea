package app.di4

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.data.PaymentSource
import app.preference.interactors.GetPreferenceFlagInteractor
import app.preference.usecases.EnvironmentProvider
import app.prefs.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Local settings the network layer reads (the environment flag picks every base URL) and the
 * use-case factories of this package that no other module registers.
 */
object NetworkModule {
    fun createModule(): Module = module {
        // The same file BaseActivity and HomeFragment open directly.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        // AppPreferences itself is the single of app.di5.AppModule.
        single<PaymentSource> { get<AppPreferences>() }
        single<EnvironmentProvider> { GetPreferenceFlagInteractor(get()) }
        factory(definition = CredentialRepositoryFactory)
        factory(definition = ServiceWrapperFactory)
        factory(definition = SessionRepositoryFactory)
        factory(definition = SimpleServiceFactory)
        factory(definition = TokenStoreFactory)
    }
}
