/*
 * Caches Koin's full class name for each KClass in a shared map.
 */
package app.names

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

// Cache of resolved class names
private val names: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.getFullName(): String {
   // On a miss, saveCache computes the name and stores it.
   return names[this] ?: saveCache()
}

fun KClass<*>.saveCache(): String {
    val name = KoinPlatformTools.getClassName(this)
    names[this] = name
    return name
}
