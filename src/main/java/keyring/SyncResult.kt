package keyring

import com.zaldavia.android.data.PGPKeyEntity

/** What comparing a stored key with its keyserver copy gave (app.keyring.KeyRingSyncer). */
sealed class SyncResult {
    /** The keyserver copy brought new material, now stored. */
    data class Merged(val entity: PGPKeyEntity) : SyncResult()

    /** The keyserver copy brought nothing new. */
    data class UpToDate(val entity: PGPKeyEntity) : SyncResult()

    /** The keyserver copy is revoked; [alsoMerged] when it also brought new material. */
    data class RevokedUpstream(val entity: PGPKeyEntity, val alsoMerged: Boolean) : SyncResult()

    /** The keyserver answered with another key. */
    data class FingerprintMismatch(val entity: PGPKeyEntity) : SyncResult()

    /** The keyserver refused the request. */
    data class Rejected(val entity: PGPKeyEntity, val detail: String) : SyncResult()

    /** The keyserver has no copy. */
    data class NotFound(val entity: PGPKeyEntity) : SyncResult()

    /** The lookup or its answer failed. */
    data class Failed(val entity: PGPKeyEntity, val detail: String) : SyncResult()

    /** No key with that fingerprint is stored. */
    object NoLocalKey : SyncResult()
}
