/*
 * Resolves a state by name; the default instance wraps an empty map.
 */
package nullability

import cr.c_2

interface NullabilityResolver<T> {
    fun resolve(fqName: c_2): T?

    companion object {
        val default: NullabilityResolver<*> = StateResolver(emptyMap<c_2, Any>())
    }
}
