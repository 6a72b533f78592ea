package app.setup2

import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

// Top-level entry points that delegate to Koin's global context.

fun loadModules(modules: List<Module>) {
    // Looks up the global context on every call; no container reference is kept in this file.
    loadKoinModules(modules)
}

fun loadModule(module: Module) {
    loadKoinModules(module)
}

/**
 * The declaration runs with KoinApplication as its receiver, so its body can call its members
 * directly.
 */
fun startApp(
    appDeclaration: (KoinApplication).() -> Unit
): KoinApplication = org.koin.core.context.startKoin(appDeclaration)
