/*
 * Routes text input to one of four EncryptViewModel setters, chosen by a fixed kind.
 */
package app.pgp.ui

class KeyActionHandler2(
    private val presenter: EncryptViewModel,
    private val kind: Int,
) : Object(), (String) -> Unit {
    override fun invoke(it: String) {
        when (this.kind) {
            2 -> this.presenter.setDecryptText(it)
            6 -> this.presenter.setEncryptTextField(it)
            // Any kind not listed here, including negative values, sets the symmetric passphrase.
            0, 1, 3, 4, 5 -> this.presenter.setDecryptPassphrase(it)
            else -> this.presenter.setSymmetricPassphrase(it)
        }
    }

}
