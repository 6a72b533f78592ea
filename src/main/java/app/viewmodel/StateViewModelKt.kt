/*
 * Resolves a Koin-backed ViewModel for a saved-state owner and passes the state supplier through
 * to the factory. The receiver must also be a ViewModelStoreOwner. The cast sits inside the owner
 * lambda, so it only runs when resolveViewModel calls that lambda.
 */
package app.viewmodel

import android.content.ComponentCallbacks
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun <T : ViewModel> SavedStateRegistryOwner.getStateViewModel(
    qualifier: Qualifier?,
    state: () -> Bundle,
    clazz: KClass<T>,
    extras: ParametersDefinition?,
): T {
    // ComponentCallbacks receivers resolve through their own Koin; other receivers use the global
    // context.
    return if (this is ComponentCallbacks) {
        resolveViewModel(getKoin(), qualifier, state,
            { ViewModelOwner.from(this as ViewModelStoreOwner, this) }, clazz, extras)
    } else {
        // GlobalContext.get() needs a Koin application that has already been started globally.
        resolveViewModel(GlobalContext.get(), qualifier, state,
            { ViewModelOwner.from(this as ViewModelStoreOwner, this) }, clazz, extras)
    }
}
