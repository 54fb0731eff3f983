package app.exchange

import app.keyring3.KeyRepository2
import app.keys3.EmptyState
import app.keys3.Ready
import app.keys3.SealedState
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Exchange tab's view model as its upload and message jobs (ExchangeUploadJob,
 * ExchangeSyncJob) reach it: the state flow they write, the keyring, the key server upload
 * ([keyLookup]) and the key text they read.
 */
class BatchCallback(
    val state: MutableStateFlow<ExchangeUiState>,
    val keyRepository: KeyRepository2,
) {
    val keyLookup = KeyServerUpload

    /** The key's armored public ring, or null when the keyring has none. */
    fun loadPublicAscii(key: PGPKeyEntity): String? = keyRepository.exportPublicKey(key.fingerprint)

    /** What can be published of [key]: its armored public ring, or nothing. */
    fun loadPgpSha1(key: PGPKeyEntity): SealedState =
        loadPublicAscii(key)?.let { Ready(it) } ?: EmptyState.INSTANCE
}
