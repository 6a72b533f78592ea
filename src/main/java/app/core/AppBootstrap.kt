package app.core

import android.app.Application
import app.di5.AppModule
import app.setup2.loadModule

/**
 * Holds app-wide startup state in its companion, so the values live as long as the process.
 */
class AppBootstrap {

    companion object {

        /**
         * Null until setFinishCallback runs; only one callback is kept at a time.
         */
        var finishActivityCallback: (() -> Unit)? = null

        /**
         * Inicializa la capa Core de la aplicación cargando sus módulos.
         *
         * @param application referencia a la aplicación principal
         */
        fun initialize(application: Application) {
            loadModule(AppModule.appModule)
        }

        /**
         * Registra el callback para cerrar la Activity.
         */
        fun setFinishCallback(callback: () -> Unit) {
            // A later registration replaces the earlier one.
            finishActivityCallback = callback
        }
    }
}
