/*
 * Decrypts an OpenPGP message's session key by handing the private-key operation to a smart card
 * through the OpenPgpCard session. Both recoverSessionData overloads lead to decryptSessionKey.
 * For RSA, the card deciphers the stripped MPI directly, and a card failure is checked against the
 * card's decryption-slot modulus to give a clearer error. For ECDH, the ephemeral point goes to
 * the card in a decipher APDU, and the shared secret it returns feeds a hash-based KDF. The KDF
 * yields an AES key that unwraps and unpads the session key.
 */
package openpgp.card

import app.openpgp.card.EcdhKdf
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import org.bouncycastle.bcpg.ECDHPublicBCPGKey
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.engines.RFC3394WrapEngine
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory

/**
 * The base factory gets a PGPPrivateKey whose private data is null, so the secret-key step must go
 * through the overrides below.
 */
class CardSessionKeyDecryptor(val session: OpenPgpCard, val encryptionKey: PGPPublicKey) : BcPublicKeyDataDecryptorFactory(
    PGPPrivateKey(encryptionKey.keyID, encryptionKey.publicKeyPacket, null)){

    public override fun recoverSessionData(keyAlgorithm: Int, secKeyData: Array<ByteArray>):  ByteArray {
        return decryptSessionKey(keyAlgorithm, secKeyData)
    }

    /**
     * sessionKeyCharLength is ignored, so this overload returns the same bytes as the two-argument
     * one.
     */
    public override fun recoverSessionData(
        keyAlgorithm: Int,
        secKeyData: Array<ByteArray>,
        sessionKeyCharLength: Int
    ): ByteArray {
        return decryptSessionKey(keyAlgorithm, secKeyData)
    }


    fun decryptSessionKey(keyAlgorithm:Int, secKeyData: Array<ByteArray>): ByteArray {
        if (keyAlgorithm in Asn1Der.SUPPORTED_VERSIONS) {
            val sessionKeyMaterial = secKeyData[0]
            // skip the 2 byte MPI bit length
            val stripped = sessionKeyMaterial.copyOfRange(2, sessionKeyMaterial.size)
            val rsaKey = encryptionKey.publicKeyPacket.key as RSAPublicBCPGKey
            val modBitLength = rsaKey.modulus.bitLength()
            // The bit length is rounded up to whole bytes: a 2048-bit modulus gives (2048+7)/8 =
            // 256, and so does a 2041-bit one.
            val modByteLength = (modBitLength+7) / 8

            try {
                return session.decipher(modByteLength, stripped)
            } catch (e: CardOperationException) {
                // The original card exception is kept and rethrown unless the moduli are found to
                // differ.
                var error: CardOperationException = e
                val cardModulus = rsaKey.modulus
                var decPub: ByteArray?
                try {
                    val slot = KeySlot.SIGNATURE
                    decPub = session.readDecryptionPublicKey().modulus
                } catch (inner: Exception) {
                    // If reading the slot's public key fails, the first card error is thrown, not
                    // this one.
                    throw error
                }
                // compare both moduli without a leading zero byte
                val mod =
                    if (decPub != null) if (decPub.isNotEmpty() && decPub[0] == 0.toByte()) decPub.copyOfRange(
                        1,
                        decPub.size
                    ) else decPub else null
                // BigInteger.toByteArray prepends a zero sign byte when the top bit is set, so it
                // is stripped to match the card's encoding.
                val cardModBytes: ByteArray? = cardModulus.toByteArray()
                val cardModV =
                    if (cardModBytes != null) if (cardModBytes.isNotEmpty() && cardModBytes[0] == 0.toByte()) cardModBytes.copyOfRange(
                        1,
                        cardModBytes.size
                    ) else cardModBytes else null
                // The error is replaced only when both moduli exist and differ. Matching moduli
                // keep the card's own error.
                if (mod != null && cardModV != null && !mod.contentEquals(cardModV)) {
                    error = CardProtocolException(
                        "This message was encrypted to a different key than the one in this card's decryption slot.",
                        null
                    )
                }
                throw error
            }
        }

        // ECDH: MPI of the ephemeral point, followed by the length-prefixed wrapped session key
        val sessionKeyMaterial = secKeyData[0]
        // The first two bytes are the big-endian MPI bit length. For 0x01 0x07, that is 263 bits,
        // giving 33 bytes. The point then spans indexes 2 to 34, the wrapped length sits at 35,
        // and the wrapped key starts at 36.
        val mByteLength = (((sessionKeyMaterial[0].toInt() and 255) shl 8) + (sessionKeyMaterial[1].toInt() and 255) + 7) / 8
        val pointEnd = mByteLength + 2
        var point = sessionKeyMaterial.copyOfRange(2, pointEnd)
        val wrappedLength = sessionKeyMaterial[pointEnd].toInt() and 255
        val wrappedStart = mByteLength + 3
        val wrapped = sessionKeyMaterial.copyOfRange(wrappedStart, wrappedLength + wrappedStart)
        // drop the native point prefix
        if (point.isNotEmpty() && (point[0].toInt() and 0xFF) == 0x40) {
            point = point.copyOfRange(1, point.size)
        }
        // Dataobject: tag + length + value
        val algoList = byteArrayOf(0x86.toByte()) + OpenPgpCardUtil.encodeBerLength(point.size) + point
        val algoDo = byteArrayOf(0x7F, 0x49) + OpenPgpCardUtil.encodeBerLength(algoList.size) + algoList
        val data = byteArrayOf(0xA6.toByte()) + OpenPgpCardUtil.encodeBerLength(algoDo.size) + algoDo

        // Instruction 0x2A with P1/P2 0x80/0x86 is the ISO 7816 PSO: DECIPHER command. Its
        // response data is the ECDH shared secret.
        val response = session.transceive(
            ApduCommand(
                0,
                0x2A,
                0x80,
                0x86,
                data,
                256,
            ),
            true
        ).data

        val ecKey =  encryptionKey.publicKeyPacket.key as ECDHPublicBCPGKey
        val hashAlgPgp = ecKey.hashAlgorithm.toInt() and 255
        val aesAlgPgp = ecKey.symmetricKeyAlgorithm.toInt() and 255
        val fingerprint = encryptionKey.fingerprint
        val encodedOid = ecKey.curveOID.encoded!!
        // OID without its tag and length bytes
        val curveOid = encodedOid.copyOfRange(2, encodedOid.size)
        // The KDF parameters embed the fingerprint, and only a 20-byte v4 fingerprint is accepted.
        require(fingerprint!!.size == 20) { "v4 fingerprint must be 20 bytes" }

        // KDF parameters: curve OID, ECDH algorithm id, KDF params (size, reserved, hash, cipher), sender, fingerprint
        val stream = ByteArrayOutputStream()
        stream.write(curveOid.size)
        stream.write(curveOid)
        stream.write(18)
        stream.write(3)
        stream.write(1)
        stream.write(hashAlgPgp)
        stream.write(aesAlgPgp)
        stream.write(EcdhKdf.SENDER_PARAM)
        stream.write(fingerprint)
        val kdfParams = stream.toByteArray()

        // Any hash id other than 2, 9 or 10, including 8, falls back to SHA-256.
        val digestName = when (hashAlgPgp) {
            2 -> "SHA-1"
            9 -> "SHA-384"
            10 -> "SHA-512"
            else -> "SHA-256"
        }
        // A single KDF round hashes the counter 1, the shared secret and the parameters. The key
        // is cut from this one digest.
        val digest = MessageDigest.getInstance(digestName).digest(byteArrayOf(0, 0, 0, 1) + response + kdfParams)!!
        // Ids 7, 8 and 9 select 16-, 24- and 32-byte keys, and any other id gives 16.
        val kekLength = when (aesAlgPgp) {
            7 -> 16
            8 -> 24
            9 -> 32
            else -> 16
        }
        val kek = digest.copyOf(kekLength)

        // AES key wrap with default IV
        val wrapEngine = RFC3394WrapEngine(AESEngine.newInstance())
        wrapEngine.init(/* unwrap */ false , KeyParameter(kek))
        // BouncyCastle throws InvalidCipherTextException here when the RFC 3394 integrity check
        // fails.
        val wrapped2 = wrapEngine.unwrap(wrapped, 0, wrapped.size)

        // unpad payload
        require(wrapped2.isNotEmpty()) { "empty unwrapped key" }
        // The last byte gives the pad count. For example, a 40-byte result ending in 0x05 yields
        // its first 35 bytes, and counts outside 1 to 8 are rejected.
        val padLen = wrapped2.last().toInt() and 0xFF
        require(1 <= padLen && padLen < 9 && padLen <= wrapped2.size) { "bad ECDH pad length: $padLen" }
        return wrapped2.copyOf(wrapped2.size - padLen)
    }
}
