package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Parses the composite key of [keyEntity] through the key store, passing the sign-file
 * passphrase as a char array, or null when it is empty.
 */
class PassphraseLookupJob(
    private val repository: EncDecViewModel,
    private val keyEntity: PGPKeyEntity,
    private val request: EncryptUiState
) {
    /**
     * An empty sign-file passphrase is passed as null, not as an empty char array. The result is
     * nullable, so callers must handle a missing composite key.
     */
    suspend operator fun invoke(scope: CoroutineScope): CompositeKeyFacade.Info? =
        repository.keyStore.parseCompositeKey(
            keyEntity.fingerprint,
            request.signFilePassphrase.takeIf { it.isNotEmpty() }?.toCharArray()
        )
}
