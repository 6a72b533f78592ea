/*
 * Contract for reaching a Koin instance, loading modules into it and starting a Koin application.
 */
package app.setup2

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module

interface AppContainer {
    fun get(): Koin

    fun loadModules(modules: List<Module>)
    fun loadModule(module: Module)

    fun startApp(appDeclaration: (KoinApplication).() -> Unit): KoinApplication
}
