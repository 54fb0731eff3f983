package app.keys2

import app.dorlelor.UpperCaseJoiner
import app.keys.SignatureResolver
import com.zaldavia.android.data.ApiClientDao
import com.zaldavia.android.data.ApiClientEntity

/**
 * Access control for AIDL API clients.
 *
 * Resolves the calling package's signing fingerprint via the provided
 * [signatureResolver], compares it against the stored fingerprint,
 * and returns the appropriate [AccessStatus].
 */
class ApiClientAccess(
    private val dao: ApiClientDao,
    private val signatureResolver: SignatureResolver
) {
    /**
     * Check the access status for [packageName] against the required [permission].
     *
     * Returns [AccessStatus.UNRESOLVABLE] when the package's signing
     * fingerprint cannot be resolved.
     * Returns [AccessStatus.AUTHORIZED] when the package is known, signature
     * matches, and the permission flag is set.
     * Returns [AccessStatus.UNKNOWN] when the package is not in the DB or
     * the permission flag is not set.
     * Returns [AccessStatus.SIGNATURE_MISMATCH] when a record exists but
     * the signing fingerprint differs from what was recorded when access
     * was granted.
     */
    suspend fun checkAccess(packageName: String, permission: Int): AccessStatus {
        // Resolving the fingerprint comes before the DB lookup, so a package that cannot be
        // resolved reports UNRESOLVABLE even when a record exists.
        val expectedFp = signatureResolver.invoke(packageName) ?: return AccessStatus.UNRESOLVABLE

        val client = (dao.getByPackage(packageName) as ApiClientEntity?)
            ?: return AccessStatus.UNKNOWN

        // This check comes before the permission check, so a changed signing key yields
        // SIGNATURE_MISMATCH whatever scopes are stored. Case is ignored because grants store the
        // fingerprint lowercased.
        if (!client.signatureSha256.equals(expectedFp, ignoreCase = true)) {
            return AccessStatus.SIGNATURE_MISMATCH
        }

        if (client.has(permission)) {
            return AccessStatus.AUTHORIZED
        }

        // A known, correctly signed client without this flag is reported the same as an absent
        // one.
        return AccessStatus.UNKNOWN
    }

    /**
     * Grant the specified permission flag to [packageName], bound to its
     * current signing fingerprint (stored in lowercase). If the package is
     * already known with the same fingerprint, its existing scopes are
     * preserved and the new flag is OR'ed in; otherwise a new record is inserted.
     *
     * Returns `false` when the package's signing fingerprint cannot be
     * resolved.
     */
    suspend fun grantAccess(packageName: String, permission: Int, grantedAtMs: Long): Boolean {
        val currentFp = signatureResolver.invoke(packageName)?.lowercase() ?: return false

        val existing = (dao.getByPackage(packageName) as ApiClientEntity?)
        // Existing scopes and SSH fingerprints are kept. For example, scopes 1 with permission 2
        // become 3.
        if (existing != null && existing.signatureSha256.equals(currentFp, ignoreCase = true)) {
            dao.updateAccess(packageName, existing.scopes or permission, existing.sshKeyFingerprint)
        } else {
            // With no record or a different fingerprint, the new record holds only the requested
            // flag. Earlier scopes are not carried over.
            dao.insert(ApiClientEntity(packageName, currentFp, grantedAtMs, permission))
        }

        return true
    }

    /**
     * Sets the scopes of a known client to [scopes] (Settings, provider clients); none left
     * removes the client, and without the SSH scope its SSH keys go.
     */
    suspend fun updateAllowedScopes(packageName: String, scopes: Int) {
        val existing = (dao.getByPackage(packageName) as ApiClientEntity?) ?: return
        if (scopes == 0) dao.deleteByPackage(packageName)
        else dao.updateAccess(packageName, scopes, if ((scopes and 2) != 0) existing.sshKeyFingerprint else null)
    }

    /**
     * Revoke specific permission flags from [packageName]. If no scopes
     * remain after revocation, the row is deleted entirely.
     * When revoking SSH_KEY, the SSH key fingerprint column is also cleared.
     */
    suspend fun revokeScopes(packageName: String, scopesToRevoke: Int) {
        val existing = (dao.getByPackage(packageName) as ApiClientEntity?) ?: return
        // For example, scopes 3 with 2 revoked leaves 3 and not 2, which is 1.
        val remaining = existing.scopes and scopesToRevoke.inv()

        if (remaining == 0) {
            dao.deleteByPackage(packageName)
        } else {
            // 2 is the SSH key scope flag
            val newSshFp = if ((remaining and 2) != 0)
                existing.sshKeyFingerprint else null
            // Stored SSH fingerprints are dropped once scope 2 no longer remains.
            dao.updateAccess(packageName, remaining, newSshFp)
        }
    }

    /**
     * Associate an SSH authentication key with [packageName].
     * The client must already have SSH_KEY scope. The [sshKeyFingerprint]
     * is trimmed, uppercased and appended to the client's stored list.
     *
     * Returns `false` when the client is unknown or lacks the SSH_KEY scope.
     */
    suspend fun addSshKey(packageName: String, sshKeyFingerprint: String): Boolean {
        val client = (dao.getByPackage(packageName) as ApiClientEntity?) ?: return false

        // 2 is the SSH key scope flag
        if (!client.has(2)) return false

        val existing = client.sshKeyFingerprints()
        val normalized = sshKeyFingerprint.trim().uppercase()
        // Duplicates are not filtered, so adding the same fingerprint twice stores it twice.
        val updated = existing + normalized

        val encoded = UpperCaseJoiner.joinUpperCase(ArrayList(updated))
        dao.updateAccess(packageName, client.scopes, encoded)
        return true
    }

    /**
     * Remove a specific SSH key fingerprint from [packageName].
     */
    suspend fun removeSshKey(packageName: String, sshKeyFingerprint: String) {
        val existing = (dao.getByPackage(packageName) as ApiClientEntity?) ?: return

        // The input is only trimmed. The case-insensitive comparison still matches the uppercased
        // stored entries.
        val normalized = sshKeyFingerprint.trim()
        val updated = existing.sshKeyFingerprints().filter {
            !it.equals(normalized, ignoreCase = true)
        }

        val encoded = UpperCaseJoiner.joinUpperCase(ArrayList(updated))
        // Scopes stay unchanged even when the list becomes empty. Unlike adding, no scope check is
        // made here.
        dao.updateAccess(packageName, existing.scopes, encoded)
    }

    /**
     * Return all SSH key fingerprints associated with [packageName].
     * Empty list if none found or client lacks SSH_KEY scope.
     */
    suspend fun getSshKeyFingerprints(packageName: String): List<String> {
        val client = (dao.getByPackage(packageName) as ApiClientEntity?) ?: return emptyList()
        // 2 is the SSH key scope flag
        if (!client.has(2)) return emptyList()
        return client.sshKeyFingerprints()
    }

    /**
     * Check whether [packageName] has a stored SSH key fingerprint that
     * matches [targetFingerprint], ignoring case.
     */
    suspend fun hasSshKey(packageName: String, targetFingerprint: String): Boolean {
        // Going through getSshKeyFingerprints means a client without scope 2 never matches, even
        // with fingerprints stored.
        val stored = getSshKeyFingerprints(packageName)
        val trimmed = targetFingerprint.trim()
        return stored.any { it.equals(trimmed, ignoreCase = true) }
    }
}
