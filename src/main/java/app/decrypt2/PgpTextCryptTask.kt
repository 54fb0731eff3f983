/*
 * Uses the key on an OpenPGP card to produce a text result. As in PgpEncryptTask, it selects the
 * application, reads the fingerprint and finds the public key ring. When armored is set, the text
 * is encrypted and signed for the resolved recipients. Otherwise it is only signed, as a detached
 * signature or as clear-signed text, depending on settingsFlow. Every path returns a String, and
 * secondText serves as the PIN.
 */
package app.decrypt2

import android.content.Context
import app.encrypt.BundleScreens
import app.pgp.KeyRingParser
import app.shared.PgpHelpers
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.ProtocolException

/** Looks up the card key and encrypts or signs the text via a card operation. */
internal class PgpTextCryptTask(
    private val errorMessage: String,
    private val keyError: String,
    private val armored: Boolean,
    private val context: Context,
    private val recipients: List<RecipientKeyUi>,
    private val userId: String?,
    private val text: String,
    private val secondText: String,
    private val settingsFlow: a2.c1_2<EncryptUiState>,
) : (Any?) -> Any? {

    override fun invoke(card: Any?): Any? {
        val openPgpCard = card as OpenPgpCard
        openPgpCard.selectApplication()
        val fingerprint = openPgpCard.getApplicationData().fingerprint
            ?: throw ProtocolException(errorMessage, null)
        val myPublicRing = PgpHelpers.getInstance().keyStore().findPublicKeyRing(fingerprint)
            ?: throw ProtocolException(keyError, null)
        // Only this branch uses recipients, userId and context. The signing branch below ignores
        // them.
        if (armored) {
            val (pub, userIds1) = BundleScreens.resolveRecipientKeys(context, recipients, userId)
            val encrypted = KeyRingParser.encryptAndSign(
                cleartext = text.toByteArray(Charsets.UTF_8),
                recipientKeys = pub,
                card = openPgpCard,
                cachedPin = secondText.toByteArray(Charsets.UTF_8),
                selectedKey = OpenPgpCardUtil.findKeyByFingerprint(myPublicRing, fingerprint),
                armored = true,
                knownUserIds = userIds1,
            )
            // Decodes the armored output bytes as UTF-8 to build the String.
            return String(encrypted, Charsets.UTF_8)
        }
        // Clear or detached sign.
        val unlockedKey = OpenPgpCardUtil.findKeyByFingerprint(myPublicRing, fingerprint)
        val pin = secondText.toByteArray(Charsets.UTF_8)
        // Reads the settings value at call time, so a change made before invoke picks the
        // signature form.
        return if (settingsFlow.value.detachedSignature) {
            val sig = OpenPgpCardUtil.signData(openPgpCard, unlockedKey,
                pin, text.toByteArray(Charsets.UTF_8), detached = true)
            // Decodes the detached signature bytes as UTF-8.
            String(sig, Charsets.UTF_8)
        } else {
            // The clear-sign call takes the String itself rather than its bytes.
            OpenPgpCardUtil.clearSignText(openPgpCard, unlockedKey, pin, text)
        }
    }
}
