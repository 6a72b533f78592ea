package app.ext

import kotlin.reflect.KClass
import rt.a_2

/**
 * Returns the receiver so calls can be chained.
 */
fun <T> a_2<T>.bind(clazz: KClass<*>): a_2<T> {
    i(h() + clazz)
    return this
}
