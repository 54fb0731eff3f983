package app.card.ui

/**
 * Decryption result carrying the decrypted text.
 */
data class PlaintextResult(val plaintext: String) : DecryptResult() {
    /**
     * This replaces the generated data-class string with Result(plaintext=...).
     */
    override fun toString(): String = "Result(plaintext=$plaintext)"
}
