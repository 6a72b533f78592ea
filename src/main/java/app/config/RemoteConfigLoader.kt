/*
 * Configures the injected Firebase Remote Config during construction: a minimum fetch interval and
 * in-app defaults from an XML resource.
 */
package app.config

import app.startup.Initializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ellaria.mercadocarne.client.R
import remoteconfig.dsl.buildConfig

class RemoteConfigLoader(private val firebaseRemoteConfig: FirebaseRemoteConfig) : Initializer {
    init {
        LinkedHashMap<Any, Any>()
        configure()
    }

    private fun configure() {
        // define settings and default-XML
        val settings = buildConfig(FetchSettings)
        with(firebaseRemoteConfig) {
            // Both setters are asynchronous and return Tasks whose results are not checked here.
            setConfigSettingsAsync(settings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    private object FetchSettings : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
        override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
            settings.setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION_TIME)
        }
    }

    private companion object {
        /**
         * 3600 s is one hour; fetches within that window reuse cached values instead of asking the
         * server.
         */
        private const val CACHE_EXPIRATION_TIME = 3600L
    }
}
