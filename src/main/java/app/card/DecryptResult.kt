/*
 * Decrypt screen state holding the recovered plaintext shown to the user.
 */
package app.card

data class DecryptResult(val plaintext: String) : DecryptMode() {
    override fun toString(): String = "Result(plaintext=$plaintext)"
}
