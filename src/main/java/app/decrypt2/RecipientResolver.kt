/*
 * Gathers key material for the encrypt and decrypt flows through the injected view model's key
 * repository: composite secret-key bytes, secret and public rings, a usable/unusable split of
 * recipients, and per-recipient subkey options. Most lookups skip entities whose data comes back
 * null instead of failing. partitionRecipients is the exception and throws when any recipient is
 * unusable. Fingerprints are compared in upper case, so lookups do not depend on letter case.
 */
package app.decrypt2

import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSuite
import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.EncryptionKeyOption
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Resolves the keys used by the decrypt and encrypt flows: composite secret-key bytes, secret rings,
 * public rings, the recipient partition and the per-recipient subkey options.
 */
internal class RecipientResolver(private val repository: DecryptViewModel) {

    /**
     * Keeps only PQC composite entities, then drops those with no secret bytes, so the result can
     * be shorter than the input.
     */
    suspend fun compositeSecretKeyBytesFrom(entities: List<PGPKeyEntity>): List<ByteArray> {
        val compositeEntities = entities.filter { it.algorithm.isPgpPonyPqc() }
        return compositeEntities.mapNotNull { repository.keyRepository.getSecretKeyBytes(it.fingerprint) }
    }

    suspend fun secretRingsFor(entities: List<PGPKeyEntity>): List<Pair<PGPKeyEntity, PGPSecretKeyRing>> =
        entities.mapNotNull { entity ->
            repository.loadSecretRing(entity)?.let { entity to it }
        }

    suspend fun publicRingsFor(entities: List<PGPKeyEntity>): List<PGPPublicKeyRing> =
        entities.mapNotNull { repository.keyRepository.findPublicKeyRing(it.fingerprint) }

    /** Splits the recipients into usable groups; fails if any recipient cannot be used. */
    suspend fun partitionRecipients(entities: List<PGPKeyEntity>) = run {
        // Keys are upper-cased here and in each lookup, so a fingerprint passed as ab12 still
        // finds the entity stored as AB12.
        val entityByFp = entities.associateBy { it.fingerprint.uppercase() }
        val partition = KeyDetailPresenter.partitionFingerprints(
            entities.map { it.fingerprint },
            { fp: String -> entityByFp[fp.uppercase()] },
            { fp: String -> repository.keyRepository.findPublicKeyRing(fp) },
            { fp: String -> repository.keyRepository.getPublicKeyRing(fp) }
        )
        // error() throws IllegalStateException with the localized message. The message names each
        // unusable key by its short fingerprint when the entity is known, and by its raw
        // fingerprint otherwise.
        if (partition.unusable.isNotEmpty()) {
            val joined = partition.unusable.joinToString(", ") { fp ->
                entityByFp[fp.uppercase()]?.shortFingerprint ?: fp
            }
            error(
                PgpHelpers.getInstance().getString(
                    R.string.share_target_encrypt_recipient_unusable_format,
                    joined
                )
            )
        }
        // Returns a Pair of the partition's present ids and its resolved entries.
        partition.presentIds to partition.resolved
    }

    /**
     * Builds the subkey options of each recipient, keyed by upper-case fingerprint, and a warning
     * when PQC and non-PQC recipients are mixed.
     */
    suspend fun loadRecipientsAndObleZa(
        entities: List<PGPKeyEntity>
    ): Pair<PqMixedWarning?, Map<String, List<EncryptionKeyOption>>> {
        val schedulerParser = repository.schedulerParser
        val keyIdToSubkeys = mutableMapOf<String, List<EncryptionKeyOption>>()
        val mixedWarningLabels = mutableListOf<String>()
        var presentCount = 0
        for (entity in entities) {
            val ring = repository.keyRepository.getPublicKeyRing(entity.fingerprint) ?: continue
            // Entities whose fingerprints differ only in case share one map key, so the later
            // entity overwrites the earlier one.
            keyIdToSubkeys[entity.fingerprint.uppercase()] = buildList {
                for (k in schedulerParser.encryptionSubkeys(ring)) {
                    // keyIdHex is padded to 16 upper-case hex digits, so key id 255 becomes
                    // 00000000000000FF.
                    add(
                        EncryptionKeyOption(
                            keyId = k.keyID,
                            keyIdHex = String.format("%016X", k.keyID),
                            isMasterKey = k.isMasterKey,
                            isPqc = CompositeSuite.ietfFor(k.algorithm) != null
                                || k.algorithm == 8,
                            algorithmLabel = schedulerParser.algorithmInfo(k).algorithmLabel
                        )
                    )
                }
            }
            val encryptKey: PGPPublicKey? = schedulerParser.selectEncryptionKey(ring, null)
            // A recipient counts as PQC only when its chosen encryption key has a composite suite
            // or algorithm 8. A missing key counts as non-PQC, and the recipient is labelled by
            // name, else email, else short fingerprint.
            val isPresent = encryptKey?.let {
                CompositeSuite.ietfFor(it.algorithm) != null
                    || it.algorithm == 8
            } ?: false
            if (isPresent) presentCount++
            else mixedWarningLabels.add(entity.userName.ifBlank { entity.userEmail.ifBlank { entity.shortFingerprint } })
        }
        // One PQC and one classic recipient yield a warning naming the classic one. A single
        // recipient never warns. Entities without a public ring are skipped and counted in neither
        // group.
        val mixed = if (
            entities.size >= 2 &&
            presentCount > 0 &&
            mixedWarningLabels.isNotEmpty()
        ) PqMixedWarning(mixedWarningLabels) else null
        return Pair(mixed, keyIdToSubkeys)
    }
}
