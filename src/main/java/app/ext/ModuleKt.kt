package app.ext

import org.koin.core.module.Module

/**
 * Runs the declaration block on the new module before returning it; both flags default to false.
 */
fun createModule(
    enableFirst: Boolean = false,
    enableSecond: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {

    // Koin 3.1 modules take only createdAtStart; the second flag is no longer read.
    val module: Module = Module(
        enableFirst
    )


    module.moduleDeclaration()

    return module
}
