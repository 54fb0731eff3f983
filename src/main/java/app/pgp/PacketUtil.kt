package app.pgp

import java.io.ByteArrayInputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory

/** Small facts read from raw key packets. */
object PacketUtil {
    /** The primary fingerprint (upper-case hex) and User IDs of one key block. */
    class KeyInfo(val fingerprint: String, val userIds: List<String>)

    /**
     * The e-mail address of a User ID ("Name <a@b>" gives "a@b"), or the whole User ID, trimmed and
     * with A-Z lower-cased (other letters are left as they are).
     */
    @JvmStatic
    fun normalize(userId: String): String {
        val address = (if (userId.contains('<')) userId.substringAfter('<', userId).substringBefore('>') else userId).trim()
        return String(CharArray(address.length) { val c = address[it]; if (c in 'A'..'Z') c + 32 else c })
    }

    /** The key in [packet] (a public or secret key block, armored or binary), or null if none parses. */
    @JvmStatic
    fun readKeyInfo(packet: ByteArray): KeyInfo? = runCatching {
        val key = when (val ring = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(packet))).nextObject()) {
            is PGPPublicKeyRing -> ring.publicKey
            is PGPSecretKeyRing -> ring.publicKey
            else -> null
        } ?: return@runCatching null
        KeyInfo(PgpSignatures.bytesToHex(key.fingerprint), key.userIDs.asSequence().toList())
    }.getOrNull()
}
