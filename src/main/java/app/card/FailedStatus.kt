package app.card

/**
 * Carries a message. Its toString text matches FailedResult's, but equals still rejects any object
 * that is not a FailedStatus.
 */
class FailedStatus(val message: String) : SelectException() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedStatus) return false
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
