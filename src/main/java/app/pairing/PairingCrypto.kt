package app.pairing

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Hashing, keyed hashing and the labels of the pairing handshake (SHA-256 and HMAC-SHA256). */
object PairingCrypto {
    private val random = SecureRandom()

    @JvmField val transcriptPrefix: ByteArray = label("transcript")
    @JvmField val firstKeyInfo: ByteArray = label("host-to-joiner")
    @JvmField val secondKeyInfo: ByteArray = label("joiner-to-host")
    @JvmField val thirdKeyInfo: ByteArray = label("confirm")
    @JvmField val codeInfo: ByteArray = label("code")
    @JvmField val COMMIT_LABEL: ByteArray = label("commit")

    private fun label(name: String): ByteArray = "zaldavia-pair/v1/$name".toByteArray(Charsets.US_ASCII)

    @JvmStatic
    fun randomBytes(count: Int): ByteArray = ByteArray(count).also { random.nextBytes(it) }

    /** SHA-256 over the parts one after another. */
    @JvmStatic
    fun hash(vararg parts: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        parts.forEach { digest.update(it) }
        return digest.digest()
    }

    /** HMAC-SHA256 keyed with [key] over the parts one after another. */
    @JvmStatic
    fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        parts.forEach { mac.update(it) }
        return mac.doFinal()
    }

    /** The host's commitment to its nonce, bound to both static keys. */
    @JvmStatic
    fun commit(nonce: ByteArray, label: ByteArray, hostKey: ByteArray, joinerKey: ByteArray): ByteArray =
        hmac(nonce, label, hostKey, joinerKey)
}
