/*
 * String-backed Koin qualifier compared by value, not identity, so equal strings give equal Names.
 */
package app.names2

import org.koin.core.qualifier.Qualifier

class Name(override val value: String): Qualifier {
    override fun toString(): String = value

    override fun equals(other: Any?) = this === other || (other is Name && value == other.value)
    override fun hashCode() = value.hashCode()
}
