/*
 * An ErrorMessage carrying a failure text, printed as Failed(message=…).
 */
package app.batch

data class FailedResult2(val message: String) : ErrorMessage() {
    override fun toString(): String = "Failed(message=$message)"
}
