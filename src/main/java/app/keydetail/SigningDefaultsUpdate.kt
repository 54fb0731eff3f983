package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity

// Writes one of the three per-key signing defaults, stores it when a DAO is available and
// publishes the result to the UI state.
internal suspend fun signingDefaultsUpdate(
    field: Int,
    key: PGPKeyEntity,
    value: String?,
    ctx: KeyDetailViewModel,
) {
    val ds = ctx.keyManager.signingDefaultsDao
    // With no DAO, or no stored row for this key, the update starts from an empty entity for the
    // fingerprint.
    val current =
        ds?.forKey(key.fingerprint) ?: SigningDefaultsEntity(
            keyFingerprint = key.fingerprint,
        )
    // A value equal to the key's own fingerprint is stored as null.
    val v = value?.takeIf { it != key.fingerprint }
    // Field 0 sets the signing key, 1 the encrypt-to certificate, and any other number the
    // encrypt-to subkey.
    val updated =
        when (field) {
            0 -> current.copy(defaultSignKeyFp = v)
            1 -> current.copy(defaultEncryptToCert = v)
            else -> current.copy(defaultEncryptToSubkey = v)
        }
    // Without a DAO the change reaches only the UI state and is not stored.
    ds?.upsert(updated)
    ctx.state.value = ctx.state.value.copy(signingDefaults = updated)
}
