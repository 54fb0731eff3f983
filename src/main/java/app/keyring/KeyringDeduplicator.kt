/*
 * Keeps the stored OpenPGP key rows and their ring bytes consistent when the same key shows up
 * more than once. It finds rows by normalized fingerprint and merges an incoming public ring into
 * the stored bytes. It also runs two one-time sweeps, each gated by a preference flag: one
 * re-normalizes stored rings and the other collapses duplicate rows. The merge path runs from
 * mergeKeyRing to mergeKeyMaterial to updateKeyEntity, and may then rewrite the stored secret
 * ring. Every path reads and writes both the DAO rows and the KeyStore2 bytes, keyed by the row's
 * fingerprint.
 */
package app.keyring

import android.content.SharedPreferences
import android.util.Log
import app.pairing.normalizeFingerprint
import app.pgp.ArmorParser
import app.keyring.KeyRingMerge as KeyHelper
import app.pgp.KeyStateStore
import app.prefs.SharedPrefsProvider
import com.zaldavia.android.data.PGPKeyDao
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator

/**
 * The two stores must stay in step: the key rows live in the DAO and the ring bytes live in
 * KeyStore2, and both are addressed by the entity's fingerprint string.
 */
class KeyringDeduplicator(
    private val keyDao: PGPKeyDao,
    private val keyringStore: KeyStore2
) {
    /**
     * Tries an exact lookup with the fingerprint as given first. It then scans every row comparing
     * normalized forms, so a row stored with other formatting of the same fingerprint is still
     * found. Input that normalizes to empty returns null before any query.
     */
    suspend fun findByFingerprint(fp: String): PGPKeyEntity? {
        val normalized = normalizeFingerprint(fp)
        if (normalized.isEmpty()) return null
        keyDao.getByFingerprint(fp)?.let { return it }
        // If several rows normalize to the same value, the first one returned by getAllKeys wins.
        return keyDao.getAllKeys().firstOrNull { normalizeFingerprint(it.fingerprint) == normalized }
    }

    /**
     * Ring bytes are saved only when non-empty, so an empty array leaves the stored ring as it
     * was. The row always takes the passed expiresAt, so passing null clears a stored expiry.
     * Armor falls back to the row's current value.
     */
    suspend fun updateKeyEntity(
        entity: PGPKeyEntity,
        ringBytes: ByteArray,
        armored: String?,
        expiresAt: Long?
    ): PGPKeyEntity {
        if (ringBytes.isNotEmpty()) {
            keyringStore.saveBytes(entity.fingerprint, ringBytes, emptySet())
        }
        // Empty armor or armor carrying private key material is never stored as the public key.
        val armoredPublicKey = armored?.takeIf { it.isNotEmpty() && !it.contains("PRIVATE") }
            ?: entity.armoredPublicKey
        val updated = entity.copy(expiresAt = expiresAt, armoredPublicKey = armoredPublicKey)
        keyDao.update(updated)
        return updated
    }

    /**
     * Wraps mergeKeyMaterial, dropping the self-signature count and returning the row and
     * resolution as a pair.
     */
    suspend fun mergeKeyRing(
        existing: PGPKeyEntity,
        incoming: PGPPublicKeyRing,
        incomingArmored: String?,
        incomingExpiresAt: Long?
    ): Pair<PGPKeyEntity, KeyResolution> {
        val result = mergeKeyMaterial(
            existing = existing,
            incoming = incoming,
            incomingArmored = incomingArmored,
            incomingExpiresAt = incomingExpiresAt
        )
        return result.entity to result.resolution
    }

    /**
     * Returns ALREADY_IN_KEYRING with count 0 when the merge changes nothing or the incoming
     * expiry is older. Otherwise it writes the merged ring and row and returns MERGED_NEW_MATERIAL
     * with the number of self-signatures applied.
     */
    suspend fun mergeKeyMaterial(
        existing: PGPKeyEntity,
        incoming: PGPPublicKeyRing,
        incomingArmored: String?,
        incomingExpiresAt: Long?
    ): ResolvedKey {
        val incomingBytes = incoming.encoded
        val localBytes = keyringStore.loadBytes(existing.fingerprint)
        val mergedBytes: ByteArray
        val selfSigAdditions: Int
        // With nothing stored yet, the incoming ring is only normalized and taken as is, and no
        // self-signatures are counted.
        if (localBytes == null || localBytes.isEmpty()) {
            mergedBytes = KeyStateStore.normalizeRing(incomingBytes)
            selfSigAdditions = 0
        } else {
            val prefs = SharedPrefsProvider.getPreferences()
            // User IDs the user removed are read from preferences under a key built from the
            // lowercased fingerprint, so the merge does not bring them back. Without preferences
            // an empty set is used.
            val removedUids = if (prefs != null) {
                prefs.getStringSet("removed_uids_" + existing.fingerprint.lowercase())
            } else {
                emptySet()
            }
            // Private material is allowed only for key-pair rows, and self-signature additions are
            // counted only for them.
            val merged = KeyHelper.mergeKeyRing(
                localRing = localBytes,
                incomingRing = incomingBytes,
                allowPrivate = existing.isKeyPair,
                removedUids = removedUids
            )
            mergedBytes = merged.bytes
            selfSigAdditions = if (existing.isKeyPair) merged.selfSignaturesApplied else 0
        }
        if (localBytes != null && localBytes.isNotEmpty()) {
            // Checking both the raw and the normalized stored bytes means a merge that only
            // normalizes what was stored counts as no change, and nothing is written.
            if (mergedBytes.contentEquals(localBytes) || mergedBytes.contentEquals(KeyStateStore.normalizeRing(localBytes))) {
                return ResolvedKey(existing, KeyResolution.ALREADY_IN_KEYRING, 0)
            }
        }
        // Example: stored expiry 1000, incoming 900 and no self-signatures gives false, so the
        // result is ALREADY_IN_KEYRING even though the bytes differ. When the stored expiry is
        // null, any incoming ring goes ahead.
        val incomingLooksMeaningful = selfSigAdditions > 0 ||
            existing.expiresAt == null ||
            (incomingExpiresAt != null && incomingExpiresAt >= existing.expiresAt)
        if (!incomingLooksMeaningful) {
            return ResolvedKey(existing, KeyResolution.ALREADY_IN_KEYRING, 0)
        }
        // If the merged bytes do not parse as a public ring, the armor falls back to
        // incomingArmored. For public-only rows the expiry then falls back to incomingExpiresAt.
        val mergedRing = runCatching { PGPPublicKeyRing(mergedBytes, BcKeyFingerprintCalculator()) }.getOrNull()
        val armored = mergedRing?.let { runCatching { ArmorParser.armorOf(it) }.getOrNull() }
            ?: incomingArmored
        // Example for a public-only row: creation time 1_600_000_000_000 ms with validSeconds
        // 86_400 gives 1_600_086_400_000. A validSeconds of 0 gives null, meaning no expiry.
        val expiresAt = when {
            existing.isKeyPair && selfSigAdditions > 0 ->
                KeyStateStore.parseReport(mergedBytes)?.primaryExpiresAtMs
            existing.isKeyPair -> existing.expiresAt
            mergedRing == null -> incomingExpiresAt
            else -> mergedRing.publicKey.validSeconds.takeIf { it > 0L }
                ?.let { it * 1000L + mergedRing.publicKey.creationTime.time }
        }
        // The public row and ring are written before the secret ring is touched, so a failure
        // below leaves the public side already updated.
        val updated = updateKeyEntity(existing, mergedBytes, armored, expiresAt)

        // When self-signatures were applied, carry the merged public keys into the
        // stored secret ring.
        if (selfSigAdditions > 0) {
            // The whole secret-ring rewrite sits in runCatching. Missing secret bytes exit
            // quietly, and parse or save errors are only logged. The call still reports
            // MERGED_NEW_MATERIAL.
            runCatching {
                val secretBytes = keyringStore.loadSecretBytes(existing.fingerprint) ?: return@runCatching
                val calculator = BcKeyFingerprintCalculator()
                val localSecretRing = PGPSecretKeyRing(secretBytes, calculator)
                val mergedPublicRing = PGPPublicKeyRing(mergedBytes, calculator)
                // A secret key takes its public half from the merged ring only when that ring has
                // the same key ID and the encoded bytes differ. Other secret keys pass through
                // unchanged, in their original order.
                val updatedSecretKeys = localSecretRing.secretKeys.asSequence().map { secretKey ->
                    val replacement = mergedPublicRing.getPublicKey(secretKey.keyID)
                    if (replacement != null && !secretKey.publicKey.encoded.contentEquals(replacement.encoded)) {
                        PGPSecretKey.replacePublicKey(secretKey, replacement)
                    } else secretKey
                }.toList()
                val updatedSecretRing = PGPSecretKeyRing(updatedSecretKeys).encoded
                keyringStore.saveSecretBytes(existing.fingerprint, updatedSecretRing)
            }.onFailure {
                Log.w("KeyringDedup", "secret ring self-signature update skipped: ${it.message}")
            }
        }
        return ResolvedKey(updated, KeyResolution.MERGED_NEW_MATERIAL, selfSigAdditions)
    }

    /**
     * Re-normalizes stored rings whose count of non-trust packets changes under
     * normalization, saves them and refreshes the stored armored public key. Runs once.
     */
    suspend fun revalidateCertBindings(preferences: SharedPreferences) {
        // The flag is set only after the loop ends, so an exception partway through leaves it
        // unset. The sweep then runs again next time, repeating work for rows already saved.
        if (preferences.getBoolean(PREF_4_6_CERT_BINDING_REVALIDATED, false)) return
        keyDao.getAllKeys().forEach { key ->
            val stored = keyringStore.loadBytes(key.fingerprint) ?: return@forEach
            val normalized = KeyStateStore.normalizeRing(stored)
            // Trust packets are left out of the count, so a ring whose only change under
            // normalization is in trust packets is not rewritten.
            if (countNonTrustPackets(normalized) == countNonTrustPackets(stored)) return@forEach
            keyringStore.saveBytes(key.fingerprint, normalized, emptySet())
            val armor = runCatching {
                ArmorParser.armorOf(PGPPublicKeyRing(normalized, BcKeyFingerprintCalculator()))
            }.getOrNull()
            // Armor is refreshed only on rows that already had some. Rows with null or empty armor
            // stay that way even though their bytes were rewritten.
            if (armor != null && !key.armoredPublicKey.isNullOrEmpty()) {
                keyDao.update(key.copy(armoredPublicKey = armor))
            }
        }
        preferences.edit().putBoolean(PREF_4_6_CERT_BINDING_REVALIDATED, true).apply()
    }

    /**
     * One-time sweep that folds rows sharing a normalized fingerprint into a single row, gated by
     * its own preference flag.
     */
    suspend fun dedupeKeys(preferences: SharedPreferences) {
        if (preferences.getBoolean(PREF_4_0_DEDUPE_SWEEP_DONE, false)) return
        // Pass 1 group every key entity by normalized fingerprint.
        val groups = mutableMapOf<String, MutableList<PGPKeyEntity>>()
        for (entity in keyDao.getAllKeys()) {
            val fp = normalizeFingerprint(entity.fingerprint)
            groups.getOrPut(fp) { mutableListOf() }.add(entity)
        }
        // Pass 2 for any group with more than one entity, keep the best one,
        // copy metadata from the rest into it and delete the rest.
        for ((fingerprint, entities) in groups) {
            // Rows whose fingerprint normalizes to empty are never merged, however many there are.
            if (fingerprint.isEmpty() || entities.size < 2) continue
            // When scores tie, maxBy keeps the first such entity in DAO order.
            val best = entities.maxBy { keyPriority(it) }
            var primary = best
            // primary starts as the best row and gains fields from each duplicate. Each duplicate
            // is deleted right after its fields are folded in, and primary is written once after
            // the loop.
            for (dup in entities) {
                if (dup.id == primary.id) continue
                // Contact id, photo and name move together from the first duplicate that has a
                // contact, so the three always match.
                if (primary.contactId == null && dup.contactId != null) {
                    primary = primary.copy(
                        contactId = dup.contactId,
                        contactPhotoUri = dup.contactPhotoUri,
                        contactName = dup.contactName
                    )
                }
                // Trust is ranked by declaration order in TrustLevel, and the higher index wins.
                // For example, a duplicate at index 3 raises a primary at index 1.
                val dupTrustRank = TrustLevel.entries.indexOf(dup.trustLevel)
                val primaryTrustRank = TrustLevel.entries.indexOf(primary.trustLevel)
                if (dupTrustRank > primaryTrustRank) {
                    primary = primary.copy(trustLevel = dup.trustLevel)
                }
                if (dup.isDefault && !primary.isDefault) primary = primary.copy(isDefault = true)
                if (dup.decryptUseCount > primary.decryptUseCount) {
                    primary = primary.copy(decryptUseCount = dup.decryptUseCount)
                }
                if (dup.keyServerUploaded && !primary.keyServerUploaded) {
                    primary = primary.copy(keyServerUploaded = true)
                }
                // maxNullable keeps the later timestamp and treats null as absent: (null, 5) gives
                // 5, and (7, 5) gives 7.
                primary = primary.copy(
                    lastUploadedAt = maxNullable(primary.lastUploadedAt, dup.lastUploadedAt),
                    lastCheckedAt = maxNullable(primary.lastCheckedAt, dup.lastCheckedAt),
                    lastLocalEditAt = maxNullable(primary.lastLocalEditAt, dup.lastLocalEditAt)
                )
                if (primary.armoredPublicKey.isNullOrEmpty() && !dup.armoredPublicKey.isNullOrEmpty()) {
                    primary = primary.copy(armoredPublicKey = dup.armoredPublicKey)
                }
                if (primary.notes.isNullOrEmpty() && !dup.notes.isNullOrEmpty()) {
                    primary = primary.copy(notes = dup.notes)
                }
                // Card binding: carry it from the dup if the primary has none.
                if (!primary.isCardBacked && dup.isCardBacked) {
                    primary = primary.copy(
                        isCardBacked = true,
                        cardSerial = dup.cardSerial,
                        cardAid = dup.cardAid,
                        cardManufacturer = dup.cardManufacturer,
                        cardSigFingerprint = dup.cardSigFingerprint,
                        cardDecFingerprint = dup.cardDecFingerprint,
                        cardAuthFingerprint = dup.cardAuthFingerprint
                    )
                }
                // Revocation state, time and reason are taken together from the first revoked
                // duplicate.
                if (!primary.isRevoked && dup.isRevoked) {
                    primary = primary.copy(
                        isRevoked = true,
                        revokedAt = dup.revokedAt,
                        revocationReason = dup.revocationReason
                    )
                }
                if (primary.revocationCertificate == null && dup.revocationCertificate != null) {
                    primary = primary.copy(revocationCertificate = dup.revocationCertificate)
                }
                keyDao.delete(dup)
            }
            // If any duplicate was a keypair but the kept row is public-only, mark it
            // as a keypair when KeyStore2 still holds material for it, on disk or in
            // the legacy preferences.
            if (!primary.isKeyPair && entities.any { it.isKeyPair }) {
                // The store name comes from the lowercased fingerprint passed through encodeName.
                // The legacy check runs only when no file exists, and any exception from it counts
                // as not present.
                val storeKey = KeyStore2.encodeName(primary.fingerprint.lowercase())
                val hasOnDisk = keyringStore.fileFor(storeKey).exists()
                val hasLegacy = !hasOnDisk && try {
                    keyringStore.legacyPrefs.value?.contains(storeKey) == true
                } catch (e: Exception) {
                    false
                }
                if (hasOnDisk || hasLegacy) {
                    primary = primary.copy(isKeyPair = true)
                }
            }
            // Every group of two or more rows gets this update, even when no field changed.
            keyDao.update(primary)
        }
        preferences.edit().putBoolean(PREF_4_0_DEDUPE_SWEEP_DONE, true).apply()
    }

    companion object {
        private const val PREF_4_6_CERT_BINDING_REVALIDATED = "zaldavia_4_6_cert_binding_revalidated"
        /**
         * These values are the flags checked at the start of each sweep, so changing one makes
         * that sweep run again on devices that already ran it.
         */
        private const val PREF_4_0_DEDUPE_SWEEP_DONE = "zaldavia_4_0_dedupe_sweep_done_r2"

        private fun maxNullable(a: Long?, b: Long?): Long? = when {
            a == null -> b
            b == null -> a
            else -> maxOf(a, b)
        }

        /**
         * Tag 12 is the OpenPGP trust packet.
         */
        private fun countNonTrustPackets(bytes: ByteArray): Int =
            KeyStateStore.parsePackets(bytes).count { it.tag != 12 }

        // Ranks duplicates: a keypair always wins over a public-only duplicate,
        // then card-backed, contact-linked, trust level, default, stored armor,
        // and finally how often the key was used for decryption.
        private fun keyPriority(entity: PGPKeyEntity): Int {
            // Example: a public-only row that is card-backed, contact-linked, at trust index 2,
            // default, with armor and 50 decryptions scores 100_000 + 10_000 + 2_000 + 500 + 100 +
            // 9 = 112_609.
            var score = 0
            if (entity.isKeyPair) score += 1_000_000
            if (entity.isCardBacked) score += 100_000
            if (entity.contactId != null) score += 10_000
            score += TrustLevel.entries.indexOf(entity.trustLevel) * 1_000
            if (entity.isDefault) score += 500
            if (!entity.armoredPublicKey.isNullOrEmpty()) score += 100
            // Capping the use count at 9 keeps it below the armor weight of 100, so it only breaks
            // ties among otherwise equal rows.
            score += entity.decryptUseCount.coerceAtMost(9)
            return score
        }
    }

}
