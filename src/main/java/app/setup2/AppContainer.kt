package app.setup2

import app.core.Repository
import app.core.TokenTestState
import app.module.Module

interface AppContainer {
    fun get(): Repository

    fun loadModules(modules: List<Module>)
    fun loadModule(module: Module)

    /**
     * Same receiver-lambda shape as the top-level startApp, which forwards to this method
     * unchanged.
     */
    fun startApp(appDeclaration: (TokenTestState).() -> Unit): TokenTestState
}
