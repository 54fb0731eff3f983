/*
 * Decrypt screen state with an error message, shown until the user resets it.
 */
package app.card

data class FailedDecrypt(val message: String) : DecryptMode() {
    override fun toString(): String = "Failed(message=$message)"
}
