package repository

import app.dorlelor.RevocationReason
import app.keydetail.SubkeyAction
import app.keydetail.SubkeyDisplayInfo
import app.keyring.TrustLevel
import app.keyring3.CertificationRow
import app.keyring3.KeyRepository
import app.pgp.Certification
import app.pgp.KeyLocation
import app.pgp.PgpSignatures
import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import app.exchange.QrSizing
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyDao
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import java.util.Locale
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.util.encoders.Hex
import pgp.SignatureType
import pgp.VerificationStatus

/**
 * The stored keyring (app.keyring3.KeyRepository) as the key detail view model reads and edits it:
 * rings, user IDs, subkeys, certifications, exports and the key edits, by fingerprint.
 */
class KeyDetailDataRepository(val keyRepository: KeyRepository) {

    val keyDao: PGPKeyDao get() = keyRepository.keyDao

    /** Ring helpers: whether a secret ring is passphrase-protected, and ASCII armor of key bytes. */
    val keyOps = KeyOps()

    class KeyOps {
        fun isProtected(ring: PGPSecretKeyRing): Boolean =
            ring.secretKeys.asSequence().any { !it.isPrivateKeyEmpty && it.keyEncryptionAlgorithm != 0 }

        fun armor(bytes: ByteArray): String {
            val out = ByteArrayOutputStream()
            ArmoredOutputStream(out).use { it.write(bytes) }
            return out.toString("UTF-8")
        }
    }

    suspend fun getAllKeys(): List<PGPKeyEntity> = keyRepository.getAllKeys()

    fun getPublicKeyRing(fingerprint: String): PGPPublicKeyRing? = keyRepository.getPublicKeyRing(fingerprint)

    fun getSecretKeyRing(fingerprint: String): PGPSecretKeyRing? = keyRepository.getSecretKeyRing(fingerprint)

    /** Moves the key into the recycle bin. */
    suspend fun deleteKey(fingerprint: String): Boolean = keyRepository.deleteKey(fingerprint)

    /**
     * Forgets the cached passphrases of [fingerprints] (before they go to the recycle bin; their
     * fallback pairs and group memberships stay until the bin is purged, so a restore keeps them).
     */
    suspend fun removeKeys(fingerprints: List<String>) {
        for (fingerprint in fingerprints) passphrase.cache.PassphraseCache.remove(fingerprint)
    }

    suspend fun setTrustLevel(key: PGPKeyEntity, level: TrustLevel) {
        keyRepository.setTrustLevel(key.fingerprint, level)
    }

    /** Makes [userId] the primary user ID when [primary] (the key must not need a passphrase). */
    suspend fun updateUserId(key: PGPKeyEntity, userId: String?, primary: Boolean) {
        if (userId != null && primary) keyRepository.setPrimaryUserId(key.fingerprint, userId, null)
    }

    suspend fun addUserId(key: PGPKeyEntity, userId: String, makePrimary: Boolean, passphrase: String?): PGPKeyEntity =
        keyRepository.addUserId(key.fingerprint, userId, makePrimary, passphrase)

    suspend fun addSubkey(key: PGPKeyEntity, type: app.pgp.SubkeyType, expirySeconds: Long?, passphrase: String?): PGPKeyEntity =
        keyRepository.addSubkey(key.fingerprint, type, expirySeconds, passphrase)

    suspend fun revokeKey(key: PGPKeyEntity, reason: RevocationReason, comment: String?, passphrase: String?): PGPKeyEntity =
        keyRepository.revokeKey(key.fingerprint, reason, comment, passphrase)

    suspend fun updateExpiry(key: PGPKeyEntity, subkeyFingerprint: String?, expirySeconds: Long?, passphrase: String?): PGPKeyEntity =
        keyRepository.updateExpiry(key.fingerprint, subkeyFingerprint, expirySeconds, passphrase)

    suspend fun changePassphrase(key: PGPKeyEntity, oldPassphrase: String, newPassphrase: String): PGPKeyEntity =
        keyRepository.changePassphrase(key.fingerprint, oldPassphrase, newPassphrase)

    /** The notations (name, value) on the newest self-certification of [fingerprint]'s primary key. */
    fun getNotations(fingerprint: String): List<app.pgp.Notation> {
        val primary = getPublicKeyRing(fingerprint)?.publicKey ?: return emptyList()
        val newest = primary.userIDs.asSequence().mapNotNull { PgpSignatures.findLatestCertification(it, primary) }
            .maxByOrNull { it.creationTime } ?: return emptyList()
        return newest.hashedSubPackets.notationDataOccurrences.map { app.pgp.Notation(it.notationName, it.notationValue) }
    }

    /** Replaces the notations on the self-signatures of the key pair [key] with [notations]. */
    suspend fun updateNotations(key: PGPKeyEntity, notations: List<app.pgp.Notation>, passphrase: String?): PGPKeyEntity {
        val secret = keyRepository.getSecretKeyBytes(key.fingerprint) ?: throw IllegalStateException("No secret key stored for ${key.fingerprint}")
        val result = com.zaldavia.android.crypto.pqc.CompositePrimaryKeyGen.setNotations(secret, notations.map { it.name to it.value }, passphrase?.toCharArray())
        keyRepository.storePublicRing(key.fingerprint, result.publicRing.encoded)
        result.secretRing?.let { keyRepository.storeSecretRing(key.fingerprint, it.encoded) }
        return keyDao.getByFingerprint(key.fingerprint) ?: key
    }

    /** Revokes or removes the subkey [subkeyFingerprint] of [key]. */
    suspend fun runSubkeyAction(
        key: PGPKeyEntity,
        subkeyFingerprint: String?,
        action: SubkeyAction?,
        passphrase: String?,
        pin: String?,
        useCard: Boolean,
    ) {
        val subkey = subkeyFingerprint ?: return
        when (action) {
            SubkeyAction.REVOKE -> keyRepository.revokeSubkey(key.fingerprint, subkey, RevocationReason.entries.first(), passphrase, null, true)
            SubkeyAction.REMOVE -> keyRepository.removeSubkey(key.fingerprint, subkey, false)
            null -> Unit
        }
    }

    /** The certifications of other keys on this key's user IDs, each with its issuer when stored. */
    suspend fun getKeySignatures(fingerprint: String): List<CertificationRow> {
        val ring = getPublicKeyRing(fingerprint) ?: return emptyList()
        val primary = ring.publicKey
        val keys = getAllKeys()
        val rows = ArrayList<CertificationRow>()
        for (userId in primary.userIDs) {
            // Read once into a list: the iterator is walked twice below.
            val signatures = primary.getSignaturesForID(userId)?.asSequence()?.filterIsInstance<PGPSignature>()?.toList() ?: continue
            val revokedBy = signatures.asSequence()
                .filter { it.signatureType == PGPSignature.CERTIFICATION_REVOCATION }.map { it.keyID }.toSet()
            for (signature in signatures) {
                if (signature.keyID == primary.keyID || !signature.isCertification) continue
                val issuer = keys.firstOrNull { entity ->
                    getPublicKeyRing(entity.fingerprint)?.getPublicKey(signature.keyID) != null
                }
                val issuerKey: PGPPublicKey? = issuer?.let { getPublicKeyRing(it.fingerprint)?.getPublicKey(signature.keyID) }
                val status = if (issuerKey == null) VerificationStatus.SIGNER_UNKNOWN else {
                    val ok = runCatching {
                        signature.init(BcPGPContentVerifierBuilderProvider(), issuerKey)
                        signature.verifyCertification(userId, primary)
                    }.getOrDefault(false)
                    if (ok) VerificationStatus.VERIFIED else VerificationStatus.FAILED
                }
                val hashed = signature.hashedSubPackets
                val expiry = hashed?.signatureExpirationTime?.takeIf { it > 0 }?.let { signature.creationTime.time + it * 1000 }
                rows.add(
                    CertificationRow(
                        Certification(
                            userId, issuer?.fingerprint, signature.keyID,
                            SignatureType.entries.firstOrNull { it.code == signature.signatureType } ?: SignatureType.GENERIC,
                            signature.creationTime.time, expiry, hashed?.isExportable ?: true, status,
                            signature.keyID in revokedBy, hashed?.trust?.depth, hashed?.trust?.trustAmount, false,
                        ),
                        issuer,
                    )
                )
            }
        }
        return rows
    }

    /** The fingerprints of stored keys that certified this key. */
    suspend fun getCertifierFingerprints(fingerprint: String): List<String> =
        getKeySignatures(fingerprint).mapNotNull { it.issuer?.fingerprint }.distinct()

    fun canExportSecretKey(fingerprint: String): Boolean =
        getSecretKeyRing(fingerprint)?.secretKeys?.asSequence()?.any { !it.isPrivateKeyEmpty } == true

    fun canChangePassphrase(fingerprint: String): Boolean = canExportSecretKey(fingerprint)

    /** Where the primary key's secret is. */
    suspend fun getSecretKeyInfo(fingerprint: String): KeyLocation {
        val entity = keyRepository.keyByFingerprint(fingerprint)
        if (entity?.isCardBacked == true) return KeyLocation.ON_CARD
        val secret = getSecretKeyRing(fingerprint)?.secretKey ?: return KeyLocation.NOT_PRESENT
        return if (secret.isPrivateKeyEmpty) KeyLocation.OFFLINE_STUB else KeyLocation.ON_DEVICE
    }

    fun isSecretKeyAvailable(fingerprint: String): Boolean = getSecretKeyRing(fingerprint) != null

    /** Whether the secret key can be used without a passphrase. */
    fun isSecretKeyUnlocked(fingerprint: String): Boolean =
        getSecretKeyRing(fingerprint)?.let { !keyOps.isProtected(it) } == true

    /** The QR codes of the key's armored public key under [mode]; null when it does not fit. */
    suspend fun buildQrCodes(key: PGPKeyEntity, mode: KeyRingEntry): QrRenderer? {
        val armored = exportPublicKey(key.fingerprint) ?: return null
        return runCatching { QrSizing(mode, armored.toByteArray(Charsets.UTF_8)).partition() }.getOrNull()
    }

    /** The SubkeyType ordinals a new subkey of this key can take. */
    suspend fun loadSubkeyOptions(fingerprint: String): Set<Int> = crypto.SubkeyOptions.supported

    /**
     * The stored secret key ring, armored: as stored when it has a passphrase, else locked with the
     * export [passphrase] (none given: unprotected).
     */
    fun exportSecretKey(fingerprint: String, passphrase: String?): String? = getSecretKeyRing(fingerprint)?.let { armorSecret(it, passphrase) }

    private fun armorSecret(ring: PGPSecretKeyRing, passphrase: String?): String =
        if (passphrase.isNullOrEmpty() || keyOps.isProtected(ring)) keyOps.armor(ring.encoded)
        else keyOps.armor(keyRepository.relock(ring, "", passphrase).encoded)

    /** The GnuPG-readable secret export: a non-composite ring as stored; null for composite keys. */
    fun exportGnuSecretKey(fingerprint: String, passphrase: String?): String? {
        val ring = getSecretKeyRing(fingerprint) ?: return null
        if (CompositeKeyFacade.isCompositePrimary(ring.encoded)) return null
        return armorSecret(ring, passphrase)
    }

    fun exportPublicKey(fingerprint: String): String? = keyRepository.exportPublicKey(fingerprint)

    suspend fun prepareSecretExport(key: PGPKeyEntity): String? = exportSecretKey(key.fingerprint, null)

    /** The revocation certificate made with the key. */
    suspend fun getRevocationText(fingerprint: String): String? =
        keyRepository.keyByFingerprint(fingerprint)?.revocationCertificate

    /** Where the secret of subkey [sub] is. */
    suspend fun loadSubkeyDetails(key: PGPKeyEntity, sub: SubkeyDisplayInfo): KeyLocation =
        attachCardStatus(key, listOf(sub)).first().secretLocation ?: KeyLocation.NOT_PRESENT

    fun getCompositeSubkeys(fingerprint: String): List<CompositeKeyFacade.SubkeyDescriptor> =
        keyRepository.getSecretKeyBytes(fingerprint)?.let { CompositeKeyFacade.listSubkeys(it) } ?: emptyList()

    /** One user ID of a composite key with its primary and revoked marks. */
    data class CompositeUserId(val userId: String, val isPrimary: Boolean, val isRevoked: Boolean)

    fun getCompositeUserIds(fingerprint: String): List<CompositeUserId> {
        val raw = keyRepository.getSecretKeyBytes(fingerprint) ?: return emptyList()
        val primary = runCatching { CompositeKeyFacade.readSecretRing(raw).publicKey }.getOrNull() ?: return emptyList()
        val primaryUserId = PgpSignatures.primaryUserId(primary)
        return primary.userIDs.asSequence().toList().map {
            CompositeUserId(it, it == primaryUserId, PgpSignatures.isUserIdRevoked(it, primary))
        }
    }

    /** Records that the key's state was looked at now. */
    suspend fun checkKeyStatus(key: PGPKeyEntity) {
        keyRepository.markChecked(key.fingerprint)
    }

    fun formatPublicKeyText(entity: PGPKeyEntity): String? = exportPublicKey(entity.fingerprint)

    /** No subkey list is cached; the ring is read each time. */
    fun getCachedSubkeys(fingerprint: String): List<SubkeyDisplayInfo>? = null

    /** [subkeys] with where each one's secret is (on the device, a stub, on the card, or absent). */
    fun attachCardStatus(entity: PGPKeyEntity, subkeys: List<SubkeyDisplayInfo>): List<SubkeyDisplayInfo> {
        val ring = getSecretKeyRing(entity.fingerprint)
        return subkeys.map { sub ->
            val secret = ring?.secretKeys?.asSequence()?.firstOrNull {
                Hex.toHexString(it.publicKey.fingerprint).uppercase(Locale.ROOT) == sub.fingerprint.uppercase(Locale.ROOT)
            }
            val location = when {
                entity.isCardBacked -> KeyLocation.ON_CARD
                secret == null -> KeyLocation.NOT_PRESENT
                secret.isPrivateKeyEmpty -> KeyLocation.OFFLINE_STUB
                else -> KeyLocation.ON_DEVICE
            }
            sub.copy(secretLocation = location)
        }
    }

    /** Runs [request] on [key]: makes its user ID primary, revokes it (no longer valid), or removes it. */
    suspend fun runUserIdAction(key: PGPKeyEntity, request: app.keydetail.UserIdActionRequest, passphrase: String?): PGPKeyEntity =
        when (request.kind) {
            app.keydetail.UserIdAction.MAKE_PRIMARY -> keyRepository.setPrimaryUserId(key.fingerprint, request.userId, passphrase)
            app.keydetail.UserIdAction.REVOKE -> keyRepository.revokeUserId(key.fingerprint, request.userId, RevocationReason.USER_ID_INVALID, passphrase)
            app.keydetail.UserIdAction.REMOVE -> keyRepository.removeUserId(key.fingerprint, request.userId)
        }
}
