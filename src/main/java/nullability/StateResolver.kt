package nullability

import cr.c_2
import cr.e_2
import sr.h_2

/**
 * Resolution reads only the states map supplied at construction.
 */
class StateResolver<T>(val states: Map<c_2, T>) : NullabilityResolver<T> {

    private val storageManager = sr.f_2("Java nullability annotation states")

    // Results are memoized per name by the storage manager.
    private val resolvedStates: h_2<c_2, T> =
        storageManager.i { fqName -> e_2.a(fqName, states) }

    override fun resolve(fqName: c_2): T? = resolvedStates.invoke(fqName)
}
