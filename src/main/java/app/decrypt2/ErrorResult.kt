/*
 * Wraps an error message, printed by toString as Error(message=...).
 */
package app.decrypt2

/** Error result. */
data class ErrorResult(val message: String) : FilledButtonHelper() {
    override fun toString(): String = "Error(message=$message)"
}
