/*
 * Holds one name and value pair of strings; equality and hash use both strings, so equal pairs
 * collapse to one when used in sets or as map keys.
 */
package app.pgp

class Notation(val name: String, val value: String) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Notation -> false
            name != other.name -> false
            value != other.value -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
    override fun toString(): String {
        return "Notation(name=$name, value=$value)"
    }
}
