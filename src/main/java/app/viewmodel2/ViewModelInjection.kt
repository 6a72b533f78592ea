/*
 * Lets a custom view get a view model from Koin and routes that model's state LiveData to the
 * view's onViewModelChanged. It returns null in the layout editor. It throws IllegalStateException
 * unless the view is both a LifecycleOwner and a ViewModelInjectionListener.
 */
package app.viewmodel2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.base2.BaseViewModel2
import app.base2.UiAction
import app.base2.UiError
import org.koin.java.KoinJavaComponent

fun <T : BaseViewModel2<S, A>, S : UiError, A : UiAction> View.injectViewModel(
        viewModelClass: Class<T>
): T? {
    if (isInEditMode) return null
    if (this !is LifecycleOwner) {
        throw IllegalStateException("${this::class.java.simpleName} should implement LifecycleOwner")
    }
    if (this !is ViewModelInjectionListener<*>) {
        throw IllegalStateException("${this::class.java.simpleName} should implement ViewModelInjection.Listener")
    }
    val viewModel: Lazy<T> = KoinJavaComponent.inject(viewModelClass)
    // The cast is unchecked, so a listener declared for a different state type fails only when a
    // state arrives.
    viewModel.value.state.observe(this) { state ->
        (this as ViewModelInjectionListener<S>).onViewModelChanged(state)
    }
    return viewModel.value
}
