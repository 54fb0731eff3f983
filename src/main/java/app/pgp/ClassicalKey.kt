/*
 * Wraps a CurveName as a PgpDefaults whose equality and hash depend only on that curve, so
 * instances with the same curve are interchangeable.
 */
package app.pgp

class ClassicalKey(val type: CurveName) : PgpDefaults {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ClassicalKey -> false
            else -> type == other.type
        }
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
    override fun toString(): String {
        return "Classical(type=$type)"
    }
}
