/*
 * Checks a stored PGP key against its keyserver copy and writes the outcome back through
 * KeyManager. findKeyByFingerprint loads the stored entity, fetches armored text on the IO
 * dispatcher and passes it to checkKey. checkKey parses that text, matches fingerprints, merges
 * the keyring and records any revocation it finds. Results are KeyCheckResult variants that wrap
 * the entity as re-read from storage.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity
import app.keys3.KeyManager
import app.keys.KeyLookup2
import app.pgp.KeyRingParser
import app.pgp.Revocation
import app.pairing2.FileNameBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyLookup(
    private val repo: KeyManager,
    private val keyServer: KeyLookup2 = KeyLookup2()
) {
    private val parser = KeyRingParser

    /**
     * Returns Failed when the input cannot be parsed, and NotFound when there is no keyring or the
     * fingerprint differs. Otherwise it returns RevokedUpstream, Merged or UpToDate.
     */
    suspend fun checkKey(
        entity: PGPKeyEntity,
        candidateArmored: String
    ): KeyCheckResult {
        val parsed = try {
            parser.parse(candidateArmored)
        } catch (ex: Exception) {
            repo.touchKey(entity.fingerprint)
            return Failed(
                resolveEntity(entity),
                "Could not parse the keyserver response: ${ex.message}"
            )
        }

        val remoteRing = parsed.publicKeyRing
        val remoteFpNorm = FileNameBuilder.normalizeFingerprint(parsed.fingerprint)
        val localFpNorm = FileNameBuilder.normalizeFingerprint(entity.fingerprint)

        if (remoteRing == null || remoteFpNorm != localFpNorm) {
            // No keyring, or the server returned a different key.
            repo.touchKey(entity.fingerprint)
            return NotFound(resolveEntity(entity))
        }

        // Same fingerprint: merge the fetched keyring into the stored one.
        val key = remoteRing.publicKey
        // Expiry is the creation time plus validSeconds in ms; for example, 1,000,000 + 86400 ×
        // 1000 = 87,400,000. A missing key or a non-positive validSeconds gives null.
        val validUntil = if (key != null && key.validSeconds > 0) key.creationTime.time + key.validSeconds * 1000 else null
        val (merged, updated) = repo.mergePublicKeyRing(entity, remoteRing, candidateArmored, validUntil)

        // Look for a revocation in the fetched keyring unless the key is already revoked.
        var revoked = merged
        // Set only when the key gets revoked by this check.
        var revokedNow = false
        if (!merged.isRevoked) {
            val at = System.currentTimeMillis()
            // Any failure while scanning for a revocation counts as no revocation, so the check
            // still completes.
            val revocationSig = runCatching {
                Revocation.findSubkeyAt(remoteRing.encoded, at)
            }.getOrNull()
            if (revocationSig != null) {
                val reason = revocationSig.reason?.toInt()?.let { code ->
                    RevocationReason.values().find { it.code == code }
                }
                // Revocation time from the signature itself, or now if absent/zero.
                val ts = if (revocationSig.createdMs > 0) revocationSig.createdMs
                         else System.currentTimeMillis()
                val newlyRevoked = repo.revokeKey(merged.fingerprint, ts, reason)
                // When revokeKey returns null, the merged entity is kept and the result is not
                // RevokedUpstream.
                if (newlyRevoked != null) {
                    revoked = newlyRevoked
                    revokedNow = true
                }
            }
        }

        repo.touchKey(revoked.fingerprint)
        val resolved = resolveEntity(revoked)
        // A revocation takes precedence over a plain update, and RevokedUpstream still carries
        // whether the merge changed anything.
        return when {
            revokedNow -> RevokedUpstream(resolved, updated)
            updated -> Merged(resolved)
            else -> UpToDate(resolved)
        }
    }

    /**
     * A fingerprint with no stored key returns DefaultState without touching anything. A fetch
     * error becomes Failed with the exception message or class name, and a blank response becomes
     * NotOnServer.
     */
    suspend fun findKeyByFingerprint(fingerprint: String): KeyCheckResult {
        val existing = repo.keyDao.getByFingerprint(fingerprint) ?: return DefaultState

        val armored = try {
            withContext(Dispatchers.IO) { keyServer.fetchArmored(existing.fingerprint) }
        } catch (ex: Exception) {
            repo.touchKey(existing.fingerprint)
            return Failed(resolveEntity(existing), ex.message ?: ex.javaClass.simpleName)
        }

        if (armored.isNullOrBlank()) {
            repo.touchKey(existing.fingerprint)
            return NotOnServer(resolveEntity(existing))
        }

        return checkKey(existing, armored)
    }

    /**
     * Re-reads the row so that results show what merging or revoking stored, and falls back to the
     * given entity when no row is found.
     */
    suspend fun resolveEntity(entity: PGPKeyEntity): PGPKeyEntity {
        return repo.keyDao.getByFingerprint(entity.fingerprint) ?: entity
    }
}
