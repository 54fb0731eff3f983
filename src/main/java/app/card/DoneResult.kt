/*
 * Result carrying a message. Equality and hash depend only on message, and toString prints it as
 * Done(message=...).
 */
package app.card

class DoneResult(val message: String) : LongConsumer() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoneResult) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Done(message=$message)"
    }
}
