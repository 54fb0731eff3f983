package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/** Parses the key with the optional passphrase when its algorithm is composite; yields null otherwise. */
class UnlockKeyAction(
    private val key: PGPKeyEntity?,
    private val passphrase: String?,
    private val model: EncDecViewModel,
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        val k = key ?: return null
        // A non-composite key is never parsed here and yields null, the same as a missing key.
        if (!k.algorithm.isComposite()) return null
        // A null passphrase is passed as null, not as an empty char array.
        return model.repositoryKeyManager.parseCompositeKey(
            k.fingerprint,
            passphrase?.toCharArray(),
        )
    }
}
