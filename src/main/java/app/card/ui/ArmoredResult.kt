package app.card.ui

/**
 * Encryption result carrying the armored ciphertext.
 */
data class ArmoredResult(val armored: String) : EncryptResult() {
    /**
     * This replaces the generated data-class string with Result(armored=...).
     */
    override fun toString(): String = "Result(armored=$armored)"
}
