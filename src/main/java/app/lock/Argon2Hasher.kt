package app.lock

import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters

/**
 * Argon2id key derivation via BouncyCastle.
 */
internal object Argon2Hasher {
    /**
     * Derives a 32-byte key from [password] and [salt], using the iterations and
     * memory cost from [params] and a parallelism of 4.
     */
    fun deriveKey(
        password: ByteArray?,
        salt: ByteArray,
        params: HashParams,
    ): ByteArray {
        // The buffer length sets the key size: 32 bytes gives a 256-bit key.
        val out = ByteArray(32)
        val generator = Argon2BytesGenerator()
        generator.init(
            Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                .withVersion(Argon2Parameters.ARGON2_VERSION_13)
                .withSalt(salt)
                .withIterations(params.iterations)
                .withMemoryAsKB(params.memoryKiB)
                .withParallelism(PARALLELISM)
                .build(),
        )
        // A null password is passed to BouncyCastle unchanged.
        generator.generateBytes(password, out)
        return out
    }

    /**
     * Changing this changes every derived key, so previously derived keys would no longer match.
     */
    private const val PARALLELISM = 4
}
