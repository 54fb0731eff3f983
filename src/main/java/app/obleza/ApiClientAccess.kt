/*
 * Tracks which scope bits each calling package holds, tied to a stored signature that
 * signatureProvider must still match. Grants OR bits into a row, revocations clear bits and delete
 * the row once none remain, and every updateAccess call carries the SSH fingerprint list alongside
 * the scopes.
 */
package app.obleza

import com.zaldavia.android.data.ApiClientDao
import com.zaldavia.android.data.ApiClientEntity
import app.keyring.UserIdNormalizer
import java.util.Locale

internal class ApiClientAccess(
    private val dao: ApiClientDao,
    private val signatureProvider: (String) -> String?
) {
    /**
     * Checks run in order: no resolvable signature beats an unknown package. Hex comparison
     * ignores case, and missing scopes report UNKNOWN, the same as no row.
     */
    suspend fun checkAccess(packageName: String, scopes: Int): CardData {
        val signature = signatureProvider(packageName) ?: return CardData.UNRESOLVABLE
        val client = dao.getByPackage(packageName) ?: return CardData.UNKNOWN
        if (!client.signatureSha256.equals(signature, ignoreCase = true)) return CardData.SIGNATURE_MISMATCH
        return if (client.has(scopes)) CardData.AUTHORIZED else CardData.UNKNOWN
    }

    suspend fun grantSshKey(packageName: String, fingerprint: String): Boolean {
        val client = dao.getByPackage(packageName) ?: return false
        // Scope bit 2 is the one that carries SSH key fingerprints
        if (!client.has(2)) return false
        // Appends the normalized fingerprint and keeps the current scopes.
        val fingerprints = (client.sshKeyFingerprints() + UserIdNormalizer.normalizeKey(fingerprint))
        dao.updateAccess(packageName, client.scopes, UserIdNormalizer.joinNormalized(fingerprints))
        return true
    }

    suspend fun upsertScopes(packageName: String, scopes: Int, grantedAt: Long): Boolean {
        // Lowercasing means rows inserted here store a lowercase signature.
        val signature = (signatureProvider(packageName) ?: return false).lowercase(Locale.ROOT)
        val current = dao.getByPackage(packageName)
        // A missing row or a changed signature inserts a fresh entity with only the requested
        // scopes. A matching one ORs bits in, so stored 1 plus requested 2 gives 3, and keeps the
        // fingerprints.
        if (current == null || !current.signatureSha256.equals(signature, ignoreCase = true)) {
            dao.insert(
                ApiClientEntity(
                    packageName,
                    signature,
                    grantedAt,
                    scopes
                )
            )
        } else {
            dao.updateAccess(packageName, current.scopes or scopes, current.sshKeyFingerprint)
        }
        return true
    }

    suspend fun revokeScopes(packageName: String, scopes: Int) {
        val client = dao.getByPackage(packageName) ?: return
        // Stored 3 minus revoked 1 leaves 2. Revoking 3 leaves 0 and deletes the row.
        val remainingScopes = client.scopes and scopes.inv()
        if (remainingScopes == 0) {
            dao.deleteByPackage(packageName)
        } else {
            // Fingerprints are cleared once bit 2 is no longer among the remaining scopes.
            val fingerprint =
                if ((remainingScopes and 2) == 0) null
                else client.sshKeyFingerprint
            dao.updateAccess(packageName, remainingScopes, fingerprint)
        }
    }

    suspend fun hasSshKey(packageName: String, fingerprint: String): Boolean {
        val granted = getSshKeyFingerprints(packageName)
        // Both sides are normalized, so formatting differences don't block a match.
        return granted.any { UserIdNormalizer.normalizeKey(it) == UserIdNormalizer.normalizeKey(fingerprint) }
    }

    suspend fun getSshKeyFingerprints(packageName: String): List<String> {
        val client = dao.getByPackage(packageName)
        if (client == null || !client.has(2)) return emptyList()
        return client.sshKeyFingerprints()
    }

    suspend fun removeSshKey(packageName: String, fingerprint: String) {
        val client = dao.getByPackage(packageName) ?: return
        val remaining = client.sshKeyFingerprints()
            .filterNot { UserIdNormalizer.normalizeKey(it) == UserIdNormalizer.normalizeKey(fingerprint) }
        dao.updateAccess(packageName, client.scopes, UserIdNormalizer.joinNormalized(remaining))
    }
}
