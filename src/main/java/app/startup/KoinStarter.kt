package app.startup

import android.app.Application
import app.di3.AppModules
import app.di6.AppModule
import app.viewmodel3.ViewModelModule
import app.viewmodel3.ViewModelsModule
import org.koin.android.ext.koin.androidContext

/**
 * Responsible for initializing Koin dependency injection framework.
 */
object KoinStarter {

    /**
     * Starts the Koin dependency injection framework.
     */
    fun startKoin(application: Application) {
        // Koin keeps one global context, so a second call throws; this must run once, before any
        // by viewModel() or inject lookup happens.
        org.koin.core.context.startKoin {
            // Initialize the Koin application context
            androidContext(application)

            // Load the necessary modules
            modules(
                listOf(
                    ViewModelModule.createModule(),
                    ViewModelsModule.createModule(),
                    AppModule.getAppModule(),
                    AppModules.createModule(),
                    app.di.AppModule.createModule(),
                    app.di2.AccountModule.create(),
                    app.di2.ViewModelModule.create(),
                    StartModule.createModule()
                )
            )
        }
    }
}
