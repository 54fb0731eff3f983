package app.guard

import java.io.ByteArrayOutputStream
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator

/** Splits key text (armored or binary) into its public key rings and armors rings back. */
object ArmorCodec {

    /** Each public key ring in [bytes], encoded; null when the bytes hold no readable key. */
    fun parse(unused: Any?, bytes: ByteArray): List<ByteArray>? = runCatching {
        val rings = PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(bytes.inputStream()), JcaKeyFingerprintCalculator())
        rings.keyRings.asSequence().map { it.encoded }.toList().takeIf { it.isNotEmpty() }
    }.getOrNull()

    /** The [rings] in one armored block. */
    fun serialize(rings: List<ByteArray>): String {
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { armor -> rings.forEach { armor.write(it) } }
        return out.toString("UTF-8")
    }

    /** The e-mail addresses in the user IDs of one encoded ring, lower-cased. */
    fun emails(ring: ByteArray): List<String> = runCatching {
        PGPPublicKeyRingCollection(ring, JcaKeyFingerprintCalculator()).keyRings.next().publicKey.userIDs
            .asSequence()
            .map { uid -> (Regex("<([^<>]+@[^<>]+)>").find(uid)?.groupValues?.get(1) ?: uid.trim()).lowercase() }
            .toList()
    }.getOrDefault(emptyList())
}
