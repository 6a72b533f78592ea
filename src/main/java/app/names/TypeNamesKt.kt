package app.names

import kotlin.reflect.KClass

// Cache of resolved class names
private val names: MutableMap<KClass<*>, String> = du.a_2.a.d()

fun KClass<*>.getFullName(): String {
   // A miss resolves the name once through saveCache, which stores it for later lookups.
   return names[this] ?: saveCache()
}

fun KClass<*>.saveCache(): String {
    val name = du.a_2.a.b(this)
    names[this] = name
    return name
}
