/*
 * Resolves a ViewModel from a Scope. The owner-based overload gathers its arguments into
 * ViewModelParameters and passes them to the other overload. That overload resolves a store and
 * then gets the ViewModel from that store.
 */
package viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import parameter.ParametersHolder
import app.names2.Value
import resolver.ViewModelOwner
import resolver.ViewModelParameters
import resolver.resolveStore
import resolver.resolveViewModel
import scope.Scope

fun defaultBundleProvider(): () -> Bundle = EmptyBundleProvider

fun <T : ViewModel> Scope.getViewModel(
    viewModelParameters: ViewModelParameters<T>,
): T {
    // The store is resolved first because resolveViewModel takes it as input.
    val resolvedStore = resolveStore(this, viewModelParameters)
    return resolveViewModel(
        store = resolvedStore,
        viewModelParameters = viewModelParameters,
    )
}

fun <T : ViewModel> Scope.getViewModel(
    qualifier: Value?,
    bundleProvider: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?,
): T {
    // The owner is invoked only once, so the store and extras come from the same owner instance.
    val viewModelOwner = owner()

    return getViewModel(
        viewModelParameters = ViewModelParameters(
            clazz = clazz,
            qualifier = qualifier,
            parameters = parameters,
            savedState = bundleProvider?.invoke(),
            store = viewModelOwner.store,
            extras = viewModelOwner.extras,
        ),
    )
}
