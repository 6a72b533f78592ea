package app.ext

import ut.a_2

/**
 * Runs the declaration block on the new module before returning it; both flags default to false.
 */
fun createModule(
    enableFirst: Boolean = false,
    enableSecond: Boolean = false,
    moduleDeclaration: a_2.() -> Unit
): a_2 {

    val module: a_2 = a_2(
        enableFirst,
        enableSecond
    )


    module.moduleDeclaration()

    return module
}
