package app.keyring3

import app.keyring.KeyKind
import app.keyring.KeyServerCheckStore
import app.keyring.KeyStore2
import app.keyring.TrustLevel
import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.FallbackKeyDao
import com.zaldavia.android.data.FallbackKeyEntity
import com.zaldavia.android.data.PGPKeyDao
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsDao
import com.zaldavia.android.data.SigningDefaultsEntity
import com.zaldavia.android.data.groups.RecipientGroupDao
import java.io.ByteArrayInputStream
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex

/**
 * The keyring: key rows in pgp_keys through [dao], key material in [keyStore], and the per-key
 * fallback keys, signing defaults and group memberships. [keys], [keyPairs] and [defaultKey] hold
 * the live keys as of the last [refresh], which every write here runs.
 */
class KeyRepository(
    val dao: PGPKeyDao,
    val keyStore: KeyStore2,
    val fallbackKeyDao: FallbackKeyDao? = null,
    val signingDefaultsDao: SigningDefaultsDao? = null,
    val recipientGroupDao: RecipientGroupDao? = null,
) {
    /** The key DAO, under the names callers use for it. */
    val keyDao: PGPKeyDao get() = dao
    val keyLookup: PGPKeyDao get() = dao

    private val _keys = MutableStateFlow<List<PGPKeyEntity>>(emptyList())
    val keys: StateFlow<List<PGPKeyEntity>> = _keys.asStateFlow()
    private val _keyPairs = MutableStateFlow<List<PGPKeyEntity>>(emptyList())
    val keyPairs: StateFlow<List<PGPKeyEntity>> = _keyPairs.asStateFlow()
    private val _defaultKey = MutableStateFlow<PGPKeyEntity?>(null)
    val defaultKey: StateFlow<PGPKeyEntity?> = _defaultKey.asStateFlow()

    /** Reads the live keys again into [keys], [keyPairs] and [defaultKey]. */
    suspend fun refresh() {
        val all = getAllKeys()
        _keys.value = all
        _keyPairs.value = all.filter { it.isKeyPair }
        _defaultKey.value = all.firstOrNull { it.isDefault }
    }

    /** Live keys, newest first. */
    suspend fun getAllKeys(): List<PGPKeyEntity> = dao.getAllKeys()

    /** Keys in the recycle bin, most recently deleted first. */
    suspend fun getDeletedKeys(): List<PGPKeyEntity> = dao.getDeletedKeys()

    suspend fun keyByFingerprint(fingerprint: String): PGPKeyEntity? = dao.getByFingerprint(fingerprint)

    /**
     * Stores an armored or binary public or secret key: its rings go to the key store, its row to
     * pgp_keys (a key already stored keeps its id, trust, notes and other local state, and becomes a
     * key pair when a secret ring comes in). Returns the stored row.
     */
    suspend fun importKey(keyText: String, markDefault: Boolean): PGPKeyEntity =
        importKeyBytes(keyText.toByteArray(Charsets.UTF_8), markDefault)

    suspend fun importKeyBytes(data: ByteArray, markDefault: Boolean): PGPKeyEntity {
        val decoded = PGPUtil.getDecoderStream(ByteArrayInputStream(data)).readBytes()
        val secretRing = runCatching { PGPSecretKeyRing(decoded, BcKeyFingerprintCalculator()) }.getOrNull()
        val publicRing = if (secretRing != null) {
            PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        } else {
            PGPPublicKeyRing(decoded, BcKeyFingerprintCalculator())
        }
        return saveRing(publicRing, secretRing, markDefault)
    }

    /** Stores [publicRing] (and [secretRing] when given) as described for [importKey]. */
    suspend fun saveRing(publicRing: PGPPublicKeyRing, secretRing: PGPSecretKeyRing?, markDefault: Boolean): PGPKeyEntity {
        val primary = publicRing.publicKey
        val fingerprint = Hex.toHexString(primary.fingerprint).uppercase(Locale.ROOT)
        val existing = keyByFingerprint(fingerprint)
        keyStore.saveBytes(fingerprint, publicRing.encoded, emptySet())
        if (secretRing != null) keyStore.saveSecretBytes(fingerprint, secretRing.encoded)
        val userId = primary.userIDs.asSequence().firstOrNull().orEmpty()
        val (name, email) = splitUserId(userId)
        val expiry = primary.validSeconds.takeIf { it > 0 }?.let { primary.creationTime.time + it * 1000 }
        val fresh = PGPKeyEntity(
            id = existing?.id ?: UUID.randomUUID().toString(),
            fingerprint = fingerprint,
            userID = userId,
            userName = name,
            userEmail = email,
            algorithm = KeyAlgorithm.mapAlgorithm(primary.algorithm, primary.version) ?: KeyAlgorithm.UNKNOWN,
            isKeyPair = secretRing != null || existing?.isKeyPair == true,
            trustLevel = existing?.trustLevel ?: (if (secretRing != null) TrustLevel.ULTIMATE else TrustLevel.UNKNOWN),
            createdAt = primary.creationTime.time,
            expiresAt = expiry,
            isRevoked = primary.hasRevocation(),
            armoredPublicKey = armor(publicRing),
        )
        val entity = existing?.copy(
            userID = fresh.userID, userName = fresh.userName, userEmail = fresh.userEmail,
            algorithm = fresh.algorithm, isKeyPair = fresh.isKeyPair, expiresAt = fresh.expiresAt,
            isRevoked = existing.isRevoked || fresh.isRevoked, armoredPublicKey = fresh.armoredPublicKey,
            isDefault = existing.isDefault || markDefault,
        ) ?: fresh.copy(isDefault = markDefault)
        dao.insert(entity)
        refresh()
        return entity
    }

    private fun armor(ring: PGPPublicKeyRing): String {
        val out = java.io.ByteArrayOutputStream()
        org.bouncycastle.bcpg.ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString("UTF-8")
    }

    /** "Name (comment) <mail>" into the name and the address. */
    private fun splitUserId(userId: String): Pair<String, String> {
        val open = userId.lastIndexOf('<')
        val close = userId.lastIndexOf('>')
        if (open < 0 || close < open) {
            return if (userId.contains('@')) "" to userId.trim() else userId.trim() to ""
        }
        return userId.substring(0, open).trim() to userId.substring(open + 1, close).trim()
    }

    /** The public key ring of [fingerprint] from the key store, or null. */
    fun findPublicKeyRing(fingerprint: String): PGPPublicKeyRing? =
        keyStore.loadBytes(fingerprint)?.let { runCatching { PGPPublicKeyRing(it, BcKeyFingerprintCalculator()) }.getOrNull() }

    fun getPublicKeyRing(fingerprint: String): PGPPublicKeyRing? = findPublicKeyRing(fingerprint)

    fun loadPublicKeyRing(fingerprint: String): PGPPublicKeyRing? = findPublicKeyRing(fingerprint)

    /** The secret key ring of [fingerprint] from the key store, or null. */
    fun findSecretKeyRing(fingerprint: String): PGPSecretKeyRing? =
        keyStore.loadSecretBytes(fingerprint)?.let { runCatching { PGPSecretKeyRing(it, BcKeyFingerprintCalculator()) }.getOrNull() }

    fun getSecretKeyRing(fingerprint: String): PGPSecretKeyRing? = findSecretKeyRing(fingerprint)

    fun loadSecretKeyRing(fingerprint: String): PGPSecretKeyRing? = findSecretKeyRing(fingerprint)

    /**
     * The secret ring of a composite (post-quantum) key, for callers whose plain read of the stored
     * secret bytes gave nothing: the bytes are read through PGPUtil's decoder (armored or binary).
     */
    fun compositeSecretKeyRing(fingerprint: String): PGPSecretKeyRing? =
        keyStore.loadSecretBytes(fingerprint)?.let { bytes ->
            runCatching { PGPSecretKeyRing(PGPUtil.getDecoderStream(ByteArrayInputStream(bytes)), BcKeyFingerprintCalculator()) }.getOrNull()
        }

    /** Stores the public key ring bytes of [fingerprint] in the key store. */
    fun storePublicRing(fingerprint: String, bytes: ByteArray) = keyStore.saveBytes(fingerprint, bytes, emptySet())

    /** Stores the secret key ring bytes of [fingerprint] in the key store. */
    fun storeSecretRing(fingerprint: String, bytes: ByteArray) = keyStore.saveSecretBytes(fingerprint, bytes)

    /** The armored public key of [fingerprint], from its stored ring, or null. */
    fun exportPublicKey(fingerprint: String): String? = findPublicKeyRing(fingerprint)?.let { armor(it) }

    private suspend fun updateByFingerprint(fingerprint: String, change: (PGPKeyEntity) -> PGPKeyEntity): PGPKeyEntity? {
        val entity = keyByFingerprint(fingerprint) ?: return null
        val updated = change(entity)
        dao.update(updated)
        refresh()
        return updated
    }

    suspend fun updateNotes(fingerprint: String, notes: String?) =
        updateByFingerprint(fingerprint) { it.copy(notes = notes, lastLocalEditAt = System.currentTimeMillis()) }

    suspend fun setTrustLevel(fingerprint: String, level: TrustLevel) =
        updateByFingerprint(fingerprint) { it.copy(trustLevel = level) }

    /** Records that the key was just compared with its keyserver copy. */
    suspend fun markChecked(fingerprint: String) =
        updateByFingerprint(fingerprint) { it.copy(lastCheckedAt = System.currentTimeMillis()) }

    suspend fun touchKey(fingerprint: String) = markChecked(fingerprint)

    /**
     * Marks the key revoked at [revokedAt] for [reason]. Returns the updated row, or null when the
     * key is unknown or already marked revoked.
     */
    suspend fun updateKeyState(fingerprint: String, revokedAt: Long, reason: KeyKind?): PGPKeyEntity? {
        val entity = keyByFingerprint(fingerprint) ?: return null
        if (entity.isRevoked) return null
        return updateByFingerprint(fingerprint) { it.copy(isRevoked = true, revokedAt = revokedAt, revocationReason = reason) }
    }

    /** Records that the key was published to [server]: uploaded now, and found there. */
    suspend fun recordPublishedTo(fingerprint: String, server: String) {
        updateByFingerprint(fingerprint) { it.copy(keyServerUploaded = true, lastUploadedAt = System.currentTimeMillis()) }
        KeyServerCheckStore.putKeyServerCheck(true, fingerprint, server)
    }

    /** Moves the key into the recycle bin; it no longer counts as the default key. */
    suspend fun deleteKey(fingerprint: String): Boolean {
        val entity = keyByFingerprint(fingerprint) ?: return false
        dao.softDelete(entity.id, System.currentTimeMillis())
        refresh()
        return true
    }

    suspend fun restoreFromBin(id: String) {
        dao.restoreFromBin(id)
        refresh()
    }

    /**
     * Removes a key in the bin for good: its row, its key material, its fallback pairs, signing
     * defaults and group memberships.
     */
    suspend fun purgeKeyEntity(entity: PGPKeyEntity) {
        dao.purgeById(entity.id)
        if (dao.getById(entity.id) != null) return
        keyStore.delete(entity.fingerprint)
        fallbackKeyDao?.deleteAllReferencing(entity.fingerprint)
        signingDefaultsDao?.deleteFor(entity.fingerprint)
        recipientGroupDao?.removeFingerprint(entity.fingerprint)
        refresh()
    }

    suspend fun deletePermanently(entity: PGPKeyEntity) = purgeKeyEntity(entity)

    /** Empties the recycle bin. */
    suspend fun purgeDeletedKeys() {
        for (entity in getDeletedKeys()) purgeKeyEntity(entity)
    }

    /** Purges the keys that have been in the bin for at least [ageMs]. */
    suspend fun purgeOlderThan(ageMs: Long) {
        val cutoff = System.currentTimeMillis() - ageMs
        for (entity in getDeletedKeys()) {
            val deletedAt = entity.deletedAt ?: continue
            if (deletedAt <= cutoff) purgeKeyEntity(entity)
        }
    }

    /** The fallback keys chosen for [primaryFingerprint], in order. */
    suspend fun fallbackFingerprints(primaryFingerprint: String): List<String> =
        fallbackKeyDao?.fallbacksFor(primaryFingerprint)?.map { it.fallbackFingerprint }.orEmpty()

    suspend fun saveFallbackKeys(primaryFingerprint: String, fallbacks: List<String>) {
        val dao = fallbackKeyDao ?: return
        dao.clearFor(primaryFingerprint)
        dao.insertAll(fallbacks.mapIndexed { index, fp -> FallbackKeyEntity(primaryFingerprint, fp, index) })
    }

    suspend fun signingDefaultsFor(fingerprint: String): SigningDefaultsEntity? =
        signingDefaultsDao?.forKey(fingerprint)

    companion object {
        /** Keys stay in the recycle bin this long before they are purged. */
        const val BIN_RETENTION_MS = 14L * 24 * 60 * 60 * 1000
    }
}
