/*
 * Keeps process-wide SDK settings. initialize must run before anything reads client, stores the
 * logging flag, and hands four dependency modules to loadModules. registerProvider and setLogLevel
 * forward straight to Logger and do not depend on initialize.
 */
package app.client

import app.di4.AppModule
import app.di4.AppModules
import app.di4.DataModule
import app.di4.NetworkModule
import app.logprovider.LogProvider
import app.logging.Logger
import app.setup2.loadModules
import com.ellaria.mercadocarne.core.models.requests.LoggerLevel

object SdkInitializer {
    var loggingEnabled: Boolean = false
        private set
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var client: Client

    @JvmStatic
    fun isLoggingEnabled() = loggingEnabled

    @JvmStatic
    fun registerProvider(provider: LogProvider) {
        Logger.addProvider(provider)
    }
    @JvmStatic
    fun initialize(client : Client, loggingEnabled: Boolean? = null) {
        // A null or omitted flag turns logging off.
        this.loggingEnabled = loggingEnabled ?: false
        this@SdkInitializer.client = client
        val modules = listOf( AppModule.module(), NetworkModule.createModule(), DataModule.createModule(), AppModules.createModule())
        loadModules(modules)
    }

    @JvmStatic
    fun setLogLevel(level : LoggerLevel){
        Logger.level = level
    }
}
