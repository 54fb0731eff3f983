/*
 * Checks a locally stored key against the copy on the keyserver and returns a status describing
 * the outcome. The armored text is parsed, its fingerprint is compared with the local one, and on
 * a match the ring is saved through the repository along with a computed expiry. If the key is not
 * already marked revoked, a revocation found in the ring is also recorded. Every outcome except a
 * missing local key marks the fingerprint checked.
 */
package app.keyring

import app.keyring3.KeyRepository
import app.guard.KeyServerClient
import app.pgp.ArmorParser
import app.pgp.KeyStateStore
import app.pairing.normalizeFingerprint
import com.zaldavia.android.data.PGPKeyEntity
import keyring.SyncResult as KeyStatus

/**
 * Synchronizes a locally stored OpenPGP key with the copy served by the keyserver.
 *
 * The fetched ring is merged into the local keyring when its fingerprint matches
 * the local key, and a revocation found in it is recorded.
 */
class KeyRingSyncer(
    private val repo: KeyRepository,
    private val keyServer: KeyServerClient = KeyServerClient
) {
    private val parser = ArmorParser

    suspend fun syncKey(
        entity: PGPKeyEntity,
        armored: String
    ): KeyStatus {
        // A parse failure still marks the key checked and reports the stored entity together with
        // the exception message.
        val imported = try {
            parser.parse(armored)
        } catch (e: Exception) {
            repo.markChecked(entity.fingerprint)
            return KeyStatus.Failed(
                resolveStoredKey(entity),
                "Could not parse the keyserver response: ${e.message}"
            )
        }

        val publicKeyRing = imported.publicKeyRing
        // Fingerprints are normalized before comparing, so formatting differences alone do not
        // count as a mismatch.
        if (publicKeyRing == null ||
            normalizeFingerprint(imported.fingerprint) != normalizeFingerprint(entity.fingerprint)
        ) {
            repo.markChecked(entity.fingerprint)
            return KeyStatus.FingerprintMismatch(resolveStoredKey(entity))
        }

        val primaryKey = publicKeyRing.publicKey
        // A validSeconds of zero means no expiry, giving null; otherwise creation time 1_000_000
        // ms with 3600 seconds gives 1_000_000 + 3_600_000 = 4_600_000 ms.
        val expiresAt = primaryKey
            ?.takeIf { it.validSeconds > 0L }
            ?.let { primaryKey.creationTime.time + it.validSeconds * 1000 }

        val mergeResult = repo.saveRing(
            existing = entity,
            newRing = publicKeyRing,
            armored = armored,
            expiresAt = expiresAt
        )
        var current = mergeResult.first
        val merged = mergeResult.second
        var revokedUpstream = false

        // An already revoked key skips revocation parsing, so it can only end as Merged or
        // UpToDate.
        if (!current.isRevoked) {
            val revocationSeen = System.currentTimeMillis()

            // A revocation that fails to parse is treated the same as no revocation.
            val revocation = runCatching {
                KeyStateStore.parseRevocation(
                    ringBytes = publicKeyRing.encoded,
                    nowMs = revocationSeen
                )
            }.getOrNull()

            if (revocation != null) {
                // A null reason, or a tag that matches no KeyKind code, leaves kind null.
                val kind = revocation.reason?.let { tag ->
                    KeyKind.entries.find { it.code == tag.toInt() }
                }
                // A non-positive revocation time falls back to the current clock.
                val revokedAt = revocation.createdMs.takeIf { it > 0L } ?: System.currentTimeMillis()
                val updated = repo.updateKeyState(current.fingerprint, revokedAt, kind)
                // The status becomes RevokedUpstream only when the repository returns an updated
                // row.
                if (updated != null) {
                    current = updated
                    revokedUpstream = true
                }
            }
        }

        repo.markChecked(current.fingerprint)
        val stored = resolveStoredKey(current)
        // Revocation takes precedence over merging, and RevokedUpstream still carries the merged
        // flag.
        return when {
            revokedUpstream -> KeyStatus.RevokedUpstream(stored, merged)
            merged -> KeyStatus.Merged(stored)
            else -> KeyStatus.UpToDate(stored)
        }
    }

    suspend fun fetchKeyByFingerprint(fingerprint: String): KeyStatus {
        val entity = repo.keyDao.getByFingerprint(fingerprint)
            ?: return KeyStatus.NoLocalKey

        val armored = try {
            keyServer.lookupKeyFromServers(entity.fingerprint)?.armoredKey
        } catch (e: Exception) {
            repo.markChecked(entity.fingerprint)
            return KeyStatus.Failed(resolveStoredKey(entity), e.message ?: e.javaClass.simpleName)
        }

        // A null or blank response is reported as NotFound rather than passed to the parser.
        return if (armored.isNullOrBlank()) {
            repo.markChecked(entity.fingerprint)
            KeyStatus.NotFound(resolveStoredKey(entity))
        } else {
            syncKey(entity, armored)
        }
    }

    /**
     * Re-reads the row so the status reflects what was saved, falling back to the given entity.
     */
    private suspend fun resolveStoredKey(entity: PGPKeyEntity): PGPKeyEntity {
        return repo.keyDao.getByFingerprint(entity.fingerprint) ?: entity
    }
}
