package app.keyring3

import app.pgp.KeyHelper
import app.pgp.PgpKeyException
import app.pgp.SignedEdit
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.CompositePrimaryKeyGen

/**
 * Re-signs a key with a new expiry ([newExpirySeconds], or null). Needs the
 * secret key + passphrase.
 *
 *  - [KeyHelper.PrimaryState]: the primary key, plus, when currentSubkeys is
 *    set, every subkey that is neither revoked nor expired at [atMillis];
 *  - [KeyHelper.SubkeyIdState]: the subkey whose fingerprint matches the key id;
 *  - [KeyHelper.EmptyState]: just the self-signatures.
 */
class ExpiryUpdater(
    private val target: KeyHelper,
    private val newExpirySeconds: Long?,
    private val atMillis: Long,
) {
    operator fun invoke(raw: ByteArray, passphrase: CharArray?): SignedEdit.SignedResult {
        val allSubkeys = CompositeKeyFacade.listSubkeys(raw)
        return when (val t = target) {
            is KeyHelper.PrimaryState -> {
                val subkeys = if (t.currentSubkeys) {
                    // A subkey with no expiry counts as current. Otherwise creation plus expiry
                    // must be after atMillis: created at 1,000,000 ms with 60 s expires at
                    // 1,060,000 ms.
                    allSubkeys
                        .filter { !it.isRevoked && (it.expirationSeconds == null || it.createdAtMillis + it.expirationSeconds * 1000L > atMillis) }
                        .map { it.fingerprintHex }
                        .toSet()
                } else {
                    // Without currentSubkeys, only the primary key gets the new expiry.
                    emptySet()
                }
                CompositePrimaryKeyGen.setExpiry(
                    raw, CompositePrimaryKeyGen.ExpiryTarget.Primary(subkeys),
                    newExpirySeconds, passphrase,
                )
            }
            is KeyHelper.SubkeyIdState -> {
                // 16 zero-padded lowercase hex digits, matching the tail of the lowercased
                // fingerprint. A negative id prints as its unsigned 64-bit form.
                val keyIdHex = "%016x".format(t.keyId)
                // The first match wins. No match throws before anything is signed.
                val subkeyFp = allSubkeys
                    .find { it.fingerprintHex.lowercase().endsWith(keyIdHex) }
                    ?.fingerprintHex
                    ?: throw PgpKeyException("Subkey not found in this key", 0)
                CompositePrimaryKeyGen.setExpiry(
                    raw, CompositePrimaryKeyGen.ExpiryTarget.Subkey(subkeyFp),
                    newExpirySeconds, passphrase,
                )
            }
            // newExpirySeconds is not used here; only the self-signatures are redone.
            KeyHelper.EmptyState ->
                CompositePrimaryKeyGen.refreshSelfSignatures(raw, passphrase)
        }
    }
}
