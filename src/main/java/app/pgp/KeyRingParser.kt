package app.pgp

import java.io.ByteArrayInputStream
import java.util.Locale
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPPBEEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory

/** Reads who an encrypted message is for, without decrypting it. */
object KeyRingParser {

    /** The recipients of a message: key IDs (0 for a hidden recipient) and passphrase packets. */
    class RecipientScan(val keyIds: List<Long>, val passphraseCount: Int) {
        fun visibleKeyIds(): List<Long> = keyIds.filter { it != 0L }

        /** For example "0123456789ABCDEF, hidden recipient, passphrase". */
        fun summary(): String = (keyIds.map { if (it == 0L) "hidden recipient" else String.format(Locale.ROOT, "%016X", it) } +
            List(passphraseCount) { "passphrase" }).joinToString(", ")
    }

    /** The key IDs an armored or binary message is encrypted to, in packet order (0 = hidden). */
    @JvmStatic
    fun recipientKeyIds(message: ByteArray): List<Long> = scanRecipients(message).keyIds

    @JvmStatic
    fun scanRecipients(message: ByteArray): RecipientScan {
        val factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(message)))
        var obj = factory.nextObject()
        while (obj != null && obj !is PGPEncryptedDataList) obj = factory.nextObject()
        val list = obj as? PGPEncryptedDataList ?: throw PgpFormatException("Not an encrypted OpenPGP message")
        val keyIds = ArrayList<Long>()
        var passphrases = 0
        for (data in list) {
            when (data) {
                is PGPPublicKeyEncryptedData -> keyIds.add(data.keyIdentifier.keyId)
                is PGPPBEEncryptedData -> passphrases++
            }
        }
        return RecipientScan(keyIds, passphrases)
    }
}
