/*
 * Batch item status carrying a failure message, printed as Failed(message=...).
 */
package app.decrypt2

internal data class FailedResult(val message: String) : BatchItemStatus() {
    override fun toString(): String = "Failed(message=$message)"
}
