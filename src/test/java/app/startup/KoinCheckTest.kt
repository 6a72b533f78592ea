/*
 * Resolves every root-scope definition in the Koin context the application starts. It fails with a
 * list of those whose dependencies have no definition.
 */
package app.startup

import start.StandInTest
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every definition of the modules the start loads finds what it gets. */
@RunWith(RobolectricTestRunner::class)
class KoinCheckTest : StandInTest() {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionTheStartLoadsResolves() {
        // Touching the application makes sure it and its Koin context exist before
        // GlobalContext.get runs.
        RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val root = koin.scopeRegistry.rootScope.scopeQualifier
        val missing = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == root }
            .mapNotNull { definition ->
                // A view model's SavedStateHandle comes as a parameter, as koin-android hands it in.
                val error = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(SavedStateHandle()) } }.exceptionOrNull()
                // Only a NoBeanDefFoundException anywhere in the cause chain counts; other
                // failures while building an instance are ignored.
                generateSequence(error) { it.cause }.firstOrNull { it is NoBeanDefFoundException }
                    ?.let { "${definition.primaryType.qualifiedName}: ${it.message}" }
            }
        // An empty list means every definition found its dependencies; otherwise the failure
        // message names each type.
        assertEquals(emptyList<String>(), missing)
    }

}
