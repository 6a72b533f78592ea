package app.injection

fun <T> resolve(
    clazz: Class<*>,
    qualifier: wt.a_2?,
    parameters: (() -> vt.a_2)?
): T = getKoin().b(clazz.kotlin, qualifier, parameters)


fun getKoin(): ot.a_2 = du.a_2.a.a().get()



/**
 * Resolution runs once, on first access, and is synchronized so concurrent first reads share one
 * result.
 */
fun <T> lazyResolve(
    clazz: Class<*>,
    qualifier: wt.a_2? = null,
    parameters: (() -> vt.a_2)? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    resolve<T>(clazz, qualifier, parameters)
}
