package app.setup2

import app.context.ContextProvider
import app.core.TokenTestState
import app.module.Module

// Top-level entry points that delegate to the default AppContainer.

fun loadModules(modules: List<Module>) {
    // Looks up ContextProvider.defaultContext() on every call; no container reference is kept in
    // this file.
    ContextProvider.defaultContext().loadModules(modules)
}

fun loadModule(module: Module) {
    ContextProvider.defaultContext().loadModule(module)
}

/**
 * The declaration runs with TokenTestState as its receiver, so its body can call state members
 * directly.
 */
fun startApp(
    appDeclaration: (TokenTestState).() -> Unit
): TokenTestState = ContextProvider.defaultContext().startApp(appDeclaration)
