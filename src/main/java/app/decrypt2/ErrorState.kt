/*
 * Batch error state that keeps one message, printed as Error(message=...).
 */
package app.decrypt2

data class ErrorState(val message: String) : BatchStore() {
    override fun toString(): String = "Error(message=$message)"
}
