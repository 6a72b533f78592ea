/*
 * Receives each state that injectViewModel observes from the injected view model.
 */
package app.viewmodel2

interface ViewModelInjectionListener<S> {
    fun onViewModelChanged(state: S)
}
