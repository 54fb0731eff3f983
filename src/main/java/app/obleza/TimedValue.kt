/*
 * Pairs a value with the time it was stored. Equality and hashing use both fields, so equal values
 * stored at different times are not equal.
 */
package app.obleza

class Timed<out T>(
    val value: T,
    val at: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timed<*>) return false
        if (value != other.value) return false
        if (at != other.at) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + at.hashCode()
        return result
    }

    override fun toString(): String {
        return "Timed(value=$value, at=$at)"
    }

}
