package com.zaldavia.android.crypto.pqc

import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.NoSigningKeyException
import app.pgp.PgpException
import app.pgp.SigningException
import app.pgp.UnlockPassphraseRequiredException
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import org.bouncycastle.bcpg.SecretKeyPacket
import org.bouncycastle.openpgp.PGPSecretKey

/**
 * Detects a picked signing key that is a composite signing subkey, and builds
 * the [Signer] for it: detect by public algorithm id, unlock the composite
 * secret with the key's own passphrase, and prove the secret matches the
 * stored public key before the caller signs.
 *
 * The public material and the (possibly locked) secret blob are byte-walked
 * out of the raw secret packet.
 */
object CompositeSubkeySigning {

    /**
     * A resolved composite signing key. [secret] is the raw composite secret
     * (`suite.compositeSecretLen` bytes).
     */
    class Signer(
        val suite: CompositeSignSuite,
        val secret: ByteArray,
        /** Fingerprint of the signing key. */
        val fingerprint: ByteArray,
        val keyId: Long,
    )

    /** Detect a composite signing subkey from its public key; a primary key or
     *  a non-composite algorithm returns null. */
    fun suiteOf(signingKey: PGPSecretKey?): CompositeSignSuite? {
        if (signingKey != null && !signingKey.publicKey.isMasterKey) {
            return CompositeSignSuite.forAlgId(signingKey.publicKey.algorithm)
        }
        return null
    }

    /**
     * Unlock [signingKey]'s composite secret and prove it matches the stored
     * public key, or throw:
     *  - locked and no passphrase supplied -> [UnlockPassphraseRequiredException];
     *  - unlocking fails, or the recovered secret does not prove the stored
     *    public key, and the key was locked -> [IncorrectSigningKeyPassphraseException];
     *  - the same failure on an unlocked key -> [NoSigningKeyException];
     *  - an unreadable secret packet -> [NoSigningKeyException].
     * A null return means this is not a composite signing key.
     *
     * An empty [signingPassphrase] is treated as "no passphrase".
     */
    @Throws(PgpException::class, SigningException::class)
    fun forPicked(signingKey: PGPSecretKey?, signingPassphrase: String?): Signer? {
        val suite = suiteOf(signingKey) ?: return null
        val passphrase = signingPassphrase?.takeIf { it.isNotEmpty() }?.toCharArray()
        val locked = signingKey!!.s2KUsage != SecretKeyPacket.USAGE_NONE
        if (locked && passphrase == null) throw UnlockPassphraseRequiredException()

        val packetBytes = signingKey.encoded
        val signing = secretKeyPacketBody(packetBytes)
            ?: throw NoSigningKeyException("Signing failed: " + "the composite signing subkey could not be read")
        val publicMaterial = publicMaterial(signing)
            ?: throw NoSigningKeyException("Signing failed: " + "the composite signing subkey could not be read")

        val secret: ByteArray = try {
            CompositeSecretProtection.unlock(signing, passphrase, suite.compositeSecretLen)
        } catch (e: SigningException) {
            throw e
        } catch (e: PgpException) {
            throw e
        } catch (e: CompositeSecretProtection.ProtectedKeyException) {
            throw NoSigningKeyException("Signing failed: " + (e.message ?: "the composite signing subkey could not be unlocked"))
        } catch (e: Exception) {
            // Only a locked key can fail because of a wrong passphrase.
            if (!locked) throw NoSigningKeyException("Signing failed: " + (e.message ?: "the composite signing subkey could not be unlocked"))
            throw IncorrectSigningKeyPassphraseException()
        }

        // The recovered secret must prove the stored public key before we sign.
        if (!provesPublic(suite, secret, publicMaterial)) {
            if (locked) throw IncorrectSigningKeyPassphraseException()
            throw NoSigningKeyException("Signing failed: " + "the composite signing subkey's secret does not match its public key")
        }

        val pub = signingKey.publicKey
        return Signer(suite, secret, pub.fingerprint, signingKey.keyID)
    }

    /** Sign a random message with [secret] and verify it against
     *  [publicMaterial]; any failure counts as a mismatch. */
    private fun provesPublic(suite: CompositeSignSuite, secret: ByteArray, publicMaterial: ByteArray): Boolean {
        return try {
            val toBeSigned = ByteArray(32).also { SecureRandom().nextBytes(it) }
            CompositeSigVerifier.verify(suite, publicMaterial, CompositeSigner.sign(suite, secret, toBeSigned), toBeSigned)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The public key material of a version 6 secret packet body: the bytes
     * after the 10-byte header, whose length is the 32-bit value at offset 6.
     * Returns null on any structural mismatch.
     */
    private fun publicMaterial(packet: ByteArray): ByteArray? {
        if (packet.size < 10 || (packet[0].toInt() and 0xff) != 6) return null
        val materialLen = uint32(packet, 6)
        if (materialLen < 0 || 10 + materialLen > packet.size) return null
        return packet.copyOfRange(10, 10 + materialLen)
    }

    /**
     * Byte-walk serialized packets (old- or new-format framed) and return the
     * body of the first secret-key (tag 5) or secret-subkey (tag 7) packet,
     * else null (truncated / unsupported length / bad length).
     */
    private fun secretKeyPacketBody(packet: ByteArray): ByteArray? {
        var i = 0
        while (i < packet.size) {
            val ctb = packet[i].toInt() and 0xff; i += 1
            if (ctb and 0x80 == 0) return null  // high bit clear -> not a packet tag
            val isNew = ctb and 0x40 != 0
            val tag = if (isNew) ctb and 0x3F else (ctb shr 2) and 0x0F
            val bodyLen: Int
            if (isNew) {
                if (i >= packet.size) return null
                val l0 = packet[i].toInt() and 0xff; i += 1
                when {
                    l0 < 192 -> bodyLen = l0
                    l0 < 224 -> {
                        if (i >= packet.size) return null
                        bodyLen = ((l0 - 192) shl 8) + (packet[i].toInt() and 0xff) + 192; i += 1
                    }
                    l0 == 255 -> {
                        if (i + 4 > packet.size) return null
                        bodyLen = uint32(packet, i); i += 4
                    }
                    else -> return null  // partial body lengths
                }
            } else {
                bodyLen = when (ctb and 0x03) {
                    0 -> { if (i >= packet.size) return null; packet[i].toInt() and 0xff.also { i += 1 } }
                    1 -> {
                        if (i + 2 > packet.size) return null
                        val v = ((packet[i].toInt() and 0xff) shl 8) or (packet[i + 1].toInt() and 0xff); i += 2; v
                    }
                    2 -> { if (i + 4 > packet.size) return null; uint32(packet, i).also { i += 4 } }
                    else -> return null
                }
            }
            if (bodyLen < 0 || i + bodyLen > packet.size) return null
            val bodyStart = i
            i += bodyLen
            if (tag == 5 || tag == 7) return packet.copyOfRange(bodyStart, i)
            // not the secret-key packet; continue walking
        }
        return null
    }

    private fun uint32(b: ByteArray, off: Int): Int =
        ((b[off].toInt() and 0xff) shl 24) or ((b[off + 1].toInt() and 0xff) shl 16) or
            ((b[off + 2].toInt() and 0xff) shl 8) or (b[off + 3].toInt() and 0xff)

    /**
     * Canonicalise text input for signing: normalise line endings (CR, LF and
     * CRLF) to CRLF.
     */
    fun canonicalText(data: ByteArray): ByteArray {
        val out = java.io.ByteArrayOutputStream(data.size + data.size / 32 + 16)
        var i = 0
        while (i < data.size) {
            when (val b = data[i].toInt() and 0xff) {
                0x0D -> {
                    out.write(0x0D); out.write(0x0A)
                    if (i + 1 < data.size && data[i + 1].toInt() == 0x0A) i += 1
                }
                0x0A -> { out.write(0x0D); out.write(0x0A) }
                else -> out.write(b)
            }
            i += 1
        }
        return out.toByteArray()
    }
}
