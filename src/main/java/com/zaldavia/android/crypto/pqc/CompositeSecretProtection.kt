package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.bouncycastle.bcpg.BCPGInputStream
import org.bouncycastle.bcpg.MLDSACompositeSecretBCPGKey
import org.bouncycastle.bcpg.SecretKeyPacket
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator

/** Opens the (possibly passphrase-protected) secret of a composite signing key packet. */
object CompositeSecretProtection {
    /** The packet holds no composite secret this app can open. */
    class ProtectedKeyException(message: String) : Exception(message)

    /**
     * The composite secret (the ML-DSA seed followed by the EdDSA secret, [secretLen] bytes) of the
     * secret subkey packet body [secretPacketBody], unlocked with [passphrase]; a wrong passphrase
     * throws.
     */
    @JvmStatic
    fun unlock(secretPacketBody: ByteArray, passphrase: CharArray?, secretLen: Int): ByteArray {
        val framed = ByteArrayOutputStream()
        // New-format header of a secret subkey packet (tag 7, part of what an AEAD-protected
        // secret is bound to) with a five-octet length.
        framed.write(0xC7)
        framed.write(0xFF)
        for (shift in intArrayOf(24, 16, 8, 0)) framed.write(secretPacketBody.size ushr shift)
        framed.write(secretPacketBody)
        val packet = BCPGInputStream(ByteArrayInputStream(framed.toByteArray())).readPacket() as SecretKeyPacket
        val key = PGPSecretKey(packet, PGPPublicKey(packet.publicKeyPacket, BcKeyFingerprintCalculator()))
        if (CompositeSignSuite.forAlgId(key.publicKey.algorithm) == null || key.isPrivateKeyEmpty) {
            throw ProtectedKeyException("not a composite signing key with its secret")
        }
        // A wrong passphrase surfaces as Bouncy Castle's PGPException, as from any other unlock.
        val privateKey = try {
            app.pgp.PgpSignatures.extractPrivateKey(key, passphrase?.let { String(it) })
        } catch (e: app.pgp.IncorrectPassphraseException) {
            throw PGPException(e.message ?: "wrong passphrase")
        }
        val secret = privateKey.privateKeyDataPacket as? MLDSACompositeSecretBCPGKey ?: throw ProtectedKeyException("no composite secret")
        return (secret.mldsaSeed + secret.edDSASecretKey).also {
            if (it.size != secretLen) throw ProtectedKeyException("composite secret of ${it.size} bytes")
        }
    }
}
