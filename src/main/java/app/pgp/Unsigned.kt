/*
 * Holds text content that carries no signature, as a card-info value compared by its content
 * alone.
 */
package app.pgp

/** Content without a signature. */
data class Unsigned(
    val content: String,
) : CardInfo() {
    /**
     * Two instances are equal exactly when their content strings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Unsigned) return false
        if (content != other.content) return false
        return true
    }
}
