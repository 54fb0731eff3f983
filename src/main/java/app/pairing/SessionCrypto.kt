package app.pairing

import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

/**
 * The AEAD of a secure pairing session: ChaCha20-Poly1305 under a 32-byte direction key, the
 * frame counter as nonce, so a replayed, reordered or altered frame fails to open.
 */
object SessionCrypto {
    private fun cipher(encrypt: Boolean, key: ByteArray, counter: Long): ChaCha20Poly1305 {
        val nonce = ByteArray(12)
        for (i in 0 until 8) nonce[4 + i] = (counter ushr (56 - 8 * i)).toByte()
        return ChaCha20Poly1305().apply { init(encrypt, AEADParameters(KeyParameter(key), 128, nonce)) }
    }

    private fun run(c: ChaCha20Poly1305, input: ByteArray): ByteArray {
        val out = ByteArray(c.getOutputSize(input.size))
        val n = c.processBytes(input, 0, input.size, out, 0)
        val total = n + c.doFinal(out, n)
        return if (total == out.size) out else out.copyOf(total)
    }

    @JvmStatic
    fun seal(key: ByteArray, counter: Long, plaintext: ByteArray): ByteArray = run(cipher(true, key, counter), plaintext)

    /** Throws when the frame was not sealed under [key] with [counter]. */
    @JvmStatic
    fun open(key: ByteArray, counter: Long, ciphertext: ByteArray): ByteArray = run(cipher(false, key, counter), ciphertext)
}
