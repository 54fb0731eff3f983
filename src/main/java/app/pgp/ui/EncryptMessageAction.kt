/*
 * Runs one card operation against a connected OpenPGP card and returns the result as a UTF-8
 * string. It selects the card, then reads the card key's fingerprint from the application data.
 * That fingerprint must match a public key ring in the app's key repository before any
 * cryptography runs. After that, the sign flag and the armored-output toggle choose between three
 * outcomes: encrypting for resolved recipients with the card involved, signing as data, or
 * clear-signing. The password is passed as the card PIN in every branch.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.openpgp.card.CardException2
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.OpenPgpCardHelper
import app.pgp.ArmorParser
import app.ui.keys.EncryptComposables
import app.ui.util.AppHelpers

class EncryptMessageAction(
    private val wrongKeyMessage: String,
    private val signedMessage: String,
    private val sign: Boolean,
    private val context: Context,
    private val recipients: List<*>,
    private val filename: String,
    private val text: String,
    private val password: String,
    private val armorState: MutableState<EncryptUiState>,
) : Object(), (OpenPgpCard) -> String {
    override fun invoke(session: OpenPgpCard): String {
        // The card application is selected before its data is read or any PIN is sent.
        session.select()
        // A card whose application data has no fingerprint aborts with the wrong-key message.
        val signerFp = session.readApplicationData().fingerprint
            ?: throw CardException2(this.wrongKeyMessage, null)
        // The card key must also be known locally; if the repository has no public ring for that
        // fingerprint, the signed-message text is thrown instead.
        val keyRing = AppHelpers.getInstance()
            .keyRepository().findPublicKey(signerFp)
            ?: throw CardException2(this.signedMessage, null)
        if (this.sign) {
            // The first element of the pair is passed as the recipient list and the second as the
            // silent list.
            val pair = EncryptComposables.resolveRecipients(this.context, this.recipients, this.filename)
            return String(
                ArmorParser.encrypt(
                    this.text.toByteArray(Charsets.UTF_8),
                    pair.first as List<*>,
                    cardHelper = session,
                    cardPin = this.password.toByteArray(Charsets.UTF_8),
                    signec = OpenPgpCardHelper.findPublicKey(keyRing, signerFp),
                    hsmUnlocked = true,
                    silent = pair.second as List<*>
                ), Charsets.UTF_8
            )
        } else if (this.armorState.value.outputArmored) {
            // Without the sign flag, the armored toggle picks signData, called with true as its
            // last argument; otherwise the text is clear-signed.
            val signingKey = OpenPgpCardHelper.findPublicKey(keyRing, signerFp)
            val text2 = this.text
            return String(
                OpenPgpCardHelper.signData(
                    session, signingKey, this.password.toByteArray(Charsets.UTF_8), text2.toByteArray(Charsets.UTF_8), true
                ), Charsets.UTF_8
            )
        } else {
            val signingKey2 = OpenPgpCardHelper.findPublicKey(keyRing, signerFp)
            val text3 = this.text
            return OpenPgpCardHelper.signClearText(session, signingKey2, this.password.toByteArray(Charsets.UTF_8), text3)
        }
    }

}
