/*
 * Forwards each string to the DecryptViewModel setter picked by index: 0 sets decrypt text, 1 to 3
 * the decrypt passphrase, 4 encrypt text, and any other index setPassphrase.
 */
package app.decrypt2

class StringActionHandler(
    private val index: Int,
    private val target: DecryptViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (index) {
            0 -> target.setDecryptText(value)
            1 -> target.setDecryptPassphrase(value)
            2 -> target.setDecryptPassphrase(value)
            3 -> target.setDecryptPassphrase(value)
            4 -> target.setEncryptText(value)
            5 -> target.setPassphrase(value)
            else -> target.setPassphrase(value)
        }
    }
}
