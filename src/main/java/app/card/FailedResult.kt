package app.card

/**
 * Result carrying a message. Equality requires another FailedResult with an equal message, and the
 * hash comes from message alone.
 */
class FailedResult(val message: String) : LongConsumer() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedResult) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Failed(message=$message)"
    }
}
