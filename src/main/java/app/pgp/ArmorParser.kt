package app.pgp

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPKeyRing
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.util.encoders.Hex

/**
 * Armor helpers of the keyring: [armorOf] writes a key ring as ASCII armor, [parse] reads the
 * first key block of an armored or binary text (a keyserver answer).
 */
object ArmorParser {

    /** A key read by [parse]: its public ring (null when the text held no key) and fingerprint. */
    class ParsedKey(val publicKeyRing: PGPPublicKeyRing?, val fingerprint: String)

    fun armorOf(ring: PGPKeyRing): String {
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString(Charsets.UTF_8.name())
    }

    /** The first public (or secret, as its public part) key ring in [armored]. */
    fun parse(armored: String): ParsedKey {
        val factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(armored.toByteArray(Charsets.UTF_8))))
        val ring = when (val first = factory.nextObject()) {
            is PGPPublicKeyRing -> first
            is PGPSecretKeyRing -> PGPPublicKeyRing(first.publicKeys.asSequence().toList())
            else -> null
        }
        return ParsedKey(ring, ring?.let { Hex.toHexString(it.publicKey.fingerprint).uppercase() }.orEmpty())
    }
}
