/*
 * Fetches dependencies from the global Koin container by Java class, either at once or lazily on
 * first access.
 */
package app.injection

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

fun <T> resolve(
    clazz: Class<*>,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
): T = getKoin().get(clazz.kotlin, qualifier, parameters)


fun getKoin(): Koin = GlobalContext.get()



fun <T> lazyResolve(
    clazz: Class<*>,
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    resolve<T>(clazz, qualifier, parameters)
}
