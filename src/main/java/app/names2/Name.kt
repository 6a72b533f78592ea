package app.names2

class Name(override val value: String): Value {
    override fun toString(): String = value

    /**
     * Equality is by text alone, matching hashCode, so Names behave correctly as map keys.
     */
    override fun equals(other: Any?) = this === other || (other is Name && value == other.value)
    override fun hashCode() = value.hashCode()
}
