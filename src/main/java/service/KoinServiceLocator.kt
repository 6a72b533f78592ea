/*
 * Resolves each ServiceLocator member from the running Koin container at every call, picking the
 * definition by the declared return type.
 */
package service

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The stores use cases as the app's Koin provides them. */
object KoinServiceLocator : ServiceLocator, KoinComponent {
    /**
     * get() takes its type argument from the return type, so each of these types needs a Koin
     * definition, or the call fails at that point.
     */
    override fun recipeRepository(): app.stores2.SearchStoreUseCase = get()
    override fun cartRepository(): app.stores2.GetStoresUseCase = get()
    override fun userRepository(): app.stores2.GetStoreUseCase = get()
    override fun analytics(): app.stores2.SelectStoreUseCase = get()
    override fun settings(): app.stores2.GetStoresNearUseCase = get()
}
