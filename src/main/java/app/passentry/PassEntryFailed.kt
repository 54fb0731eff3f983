/*
 * Failure UI state carrying a message; toString prints it as Failed(message=...).
 */
package app.passentry

data class PassEntryFailed(val message: String) : PassUiState() {
    override fun toString(): String = "Failed(message=$message)"
}
