/*
 * Returns a new array of the requested length filled from the shared SecureRandom.
 */
package app.lock

public class SecureRandomBytesFunction : Function1<Int, ByteArray> {
    override fun invoke(length: Int): ByteArray = ByteArray(length).also { CryptoUtil.secureRandom.nextBytes(it) }
}
