package app.batch

import app.keydetail.KeyDetailUtils

/**
 * A file operation that failed with exception cause.
 * @property cause The exception that caused the failure
 */
class FailedResult(@JvmField val cause: Throwable) : KeyDetailUtils() {
    /**
     * Equality and hashing rest only on cause, so two results are equal only when their causes are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedResult) return false

        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        return cause.hashCode()
    }

    override fun toString(): String {
        return "Failed(cause=$cause)"
    }
}
