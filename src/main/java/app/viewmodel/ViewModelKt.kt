/*
 * Looks up ViewModels through Koin. Each public entry point picks a Koin instance and passes
 * resolveViewModel a lazy owner. resolveViewModel builds that owner and packs the class,
 * qualifier, state and parameters into a ViewModelParameter. It then takes a factory from the root
 * scope and asks a ViewModelProvider on the owner's store for the instance.
 */
package app.viewmodel

import android.content.ComponentCallbacks
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    extras: ParametersDefinition?,
): T {
    // This is the same Koin choice as in getStateViewModel, but no state supplier is passed here.
    return if (this is ComponentCallbacks) {
        resolveViewModel(getKoin(), qualifier, null,
            { ViewModelOwner.from(this) }, clazz, extras)
    } else {
        resolveViewModel(GlobalContext.get(), qualifier, null,
            { ViewModelOwner.from(this) }, clazz, extras)
    }
}

@OptIn(KoinInternalApi::class)
internal fun <T : ViewModel> resolveViewModel(
    koin: Koin,
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    extras: ParametersDefinition?,
): T {
    val viewModelOwner = owner()
    val parameter = ViewModelParameter(clazz, qualifier, state, extras,
        viewModelOwner.storeOwner, viewModelOwner.stateRegistry)
    val provider = ViewModelProvider(viewModelOwner.storeOwner, koin.scopeRegistry.rootScope.pickFactory(parameter))
    // With a qualifier, its toString() becomes the store key, so two qualifiers keep two separate
    // instances of one class. Without a qualifier, the provider uses its default key for the
    // class.
    return if (qualifier != null) provider.get(qualifier.toString(), clazz.java) else provider.get(clazz.java)
}
