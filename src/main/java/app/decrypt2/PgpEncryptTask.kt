/*
 * Encrypts and signs plainData with the key held on an OpenPGP card. It selects the card
 * application, reads the card's fingerprint and finds the matching public key ring in the key
 * store. It then resolves the recipient keys and hands everything to KeyRingParser.encryptAndSign
 * for binary output. A missing fingerprint, ring or payload stops the run with a ProtocolException
 * carrying the message for that case.
 */
package app.decrypt2

import android.content.Context
import app.encrypt.BundleScreens
import app.pgp.KeyRingParser
import app.shared.PgpHelpers
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.ProtocolException

/** Looks up the card's public key ring and encrypts the data via a card operation. */
internal class PgpEncryptTask(
    private val senderErrorMessage: String,
    private val keyErrorMessage: String,
    private val plainData: ByteArray?,
    private val useFirstError: Boolean,
    private val firstErrorMessage: String,
    private val secondErrorMessage: String,
    private val context: Context,
    private val recipients: List<RecipientKeyUi>,
    private val userId: String?,
    private val text: String,
    private val header: String,
) : (Any?) -> Any? {

    override fun invoke(card: Any?): Any? {
        val openPgpCard = card as OpenPgpCard
        // The application is selected before its data is read.
        openPgpCard.selectApplication()
        val fingerprint = openPgpCard.getApplicationData().fingerprint
            ?: throw ProtocolException(senderErrorMessage, null)
        val myPublicRing = PgpHelpers.getInstance().keyStore().findPublicKeyRing(fingerprint)
            ?: throw ProtocolException(keyErrorMessage, null)
        // useFirstError only chooses which of the two messages reports the missing payload.
        val data = plainData
            ?: throw ProtocolException(if (useFirstError) firstErrorMessage else secondErrorMessage, null)
        val (extraKeys, knownUserIds) = BundleScreens.resolveRecipientKeys(context, recipients, userId)
        // The text is passed as the card PIN in UTF-8 bytes, header goes in as userId, and armored
        // = false returns raw bytes.
        return KeyRingParser.encryptAndSign(
            cleartext = data,
            recipientKeys = extraKeys,
            card = openPgpCard,
            cachedPin = text.toByteArray(Charsets.UTF_8),
            selectedKey = OpenPgpCardUtil.findKeyByFingerprint(myPublicRing, fingerprint),
            userId = header,
            armored = false,
            knownUserIds = knownUserIds,
        )
    }
}
