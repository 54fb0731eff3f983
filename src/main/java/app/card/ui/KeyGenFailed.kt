/*
 * Failure result of key generation holding a message; equality and hash depend on the message
 * alone.
 */
package app.card.ui

class KeyGenFailed(
    val message: String,
) : KeygenResult() {

    override fun toString(): String = "Failed(message=$message)"

    override fun hashCode(): Int = message.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyGenFailed) return false
        if (message != other.message) return false
        return true
    }
}
