package app.keyring3

import app.keyring.KeyKind
import app.keyring.KeyResolution
import app.keyring.KeyringDeduplicator
import app.keyring.KeyServerCheckStore
import app.keyring.KeyStore2
import app.keyring.TrustLevel
import app.dorlelor.RevocationReason
import app.keydetail.ExpirationOption
import app.keyring.UserIds
import app.pairing3.PairItem
import app.pgp.CertGenReference
import app.pgp.CipherSuite
import app.pgp.ClassicalSuite
import app.pgp.KeyAlgorithm
import app.pgp.KeyFlag
import app.pgp.KeyNotFoundException
import app.pgp.PgpFormatException
import app.pgp.PgpSignatures
import app.pgp.PqEncryption
import app.pgp.PqSigning
import app.pgp.SignatureHashes
import app.pgp.SubkeyAdder
import app.pgp.SubkeyType
import app.pgp.SigningContext
import app.keys3.LastUsableSubkeyException
import app.openpgp.card.CardSlot
import app.openpgp.card.CardSlotInfo
import app.prefs.SharedPrefsProvider
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.crypto.pqc.CompositeKeyGen
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite
import com.zaldavia.android.crypto.pqc.CompositeSignSubkeyGen
import com.zaldavia.android.data.FallbackKeyDao
import com.zaldavia.android.data.FallbackKeyEntity
import com.zaldavia.android.data.PGPKeyDao
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsDao
import com.zaldavia.android.data.SigningDefaultsEntity
import com.zaldavia.android.data.groups.RecipientGroupDao
import java.io.ByteArrayInputStream
import java.util.Locale
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.bouncycastle.bcpg.BCPGInputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PacketTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SecretKeyPacket
import org.bouncycastle.bcpg.SecretSubkeyPacket
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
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
    val entityStore: PGPKeyDao get() = dao

    private val _keys = MutableStateFlow<List<PGPKeyEntity>>(emptyList())
    val keys: StateFlow<List<PGPKeyEntity>> = _keys.asStateFlow()
    private val _keyPairs = MutableStateFlow<List<PGPKeyEntity>>(emptyList())
    val keyPairs: StateFlow<List<PGPKeyEntity>> = _keyPairs.asStateFlow()
    private val _defaultKey = MutableStateFlow<PGPKeyEntity?>(null)
    val defaultKey: StateFlow<PGPKeyEntity?> = _defaultKey.asStateFlow()

    /** Makes new key rings (app.pgp.CertGenReference). */
    val keyGenerator: CertGenReference = CertGenReference()

    /**
     * Generates a key for "[name] <[email]>" (the keyring's generate form): [algorithm] picks the
     * primary (RSA, Ed25519/Curve25519, ECDSA on a named curve, or v6 Ed25519), [validityDuration]
     * its lifetime, a blank [passphrase] leaves it unprotected; each of [encryptSubkeyTypes] is
     * added as a further subkey. [extraSubkeyTypes] are the choices the form dropped for this
     * primary and are not added. The new key pair is stored, trusted ultimately, and becomes the
     * default key when the keyring has none.
     */
    suspend fun generateNewKey(
        name: String,
        email: String,
        algorithm: KeyAlgorithm,
        validityDuration: ExpirationOption,
        passphrase: String,
        encryptSubkeyTypes: List<CipherSuite>,
        extraSubkeyTypes: List<CipherSuite>,
    ): PGPKeyEntity {
        val userId = UserIds.formatUserId(name.trim(), email.trim())
        val expiry = validityDuration.years?.let { it * 365L * 24 * 60 * 60 }
        val secret = passphrase.ifEmpty { null }
        val date = Date()
        var secretRing: PGPSecretKeyRing = when (algorithm) {
            KeyAlgorithm.RSA_2048 -> keyGenerator.rsaGenerator(userId, 2048, secret, date, expiry).generateSecretKeyRing()
            KeyAlgorithm.RSA_3072 -> keyGenerator.rsaGenerator(userId, 3072, secret, date, expiry).generateSecretKeyRing()
            KeyAlgorithm.RSA_4096, KeyAlgorithm.RSA -> keyGenerator.rsaGenerator(userId, 4096, secret, date, expiry).generateSecretKeyRing()
            KeyAlgorithm.ED25519_CV25519 -> keyGenerator.eccGenerator(userId, secret, date, expiry, null).generateSecretKeyRing()
            KeyAlgorithm.ECDSA_NIST_P256, KeyAlgorithm.ECDSA_NIST_P384, KeyAlgorithm.ECDSA_NIST_P521,
            KeyAlgorithm.ECDSA_BRAINPOOL_P256, KeyAlgorithm.ECDSA_BRAINPOOL_P384, KeyAlgorithm.ECDSA_BRAINPOOL_P512,
            KeyAlgorithm.ECDSA_SECP256K1 -> keyGenerator.eccGenerator(userId, secret, date, expiry, algorithm).generateSecretKeyRing()
            KeyAlgorithm.V6_ED25519 -> keyGenerator.generateV6(userId, secret, date, expiry).first
            else -> throw PgpFormatException("Cannot generate ${algorithm.displayName} keys \u2014 import only")
        }
        for (choice in encryptSubkeyTypes) {
            secretRing = when (choice) {
                // A v6 key's Ed25519 authentication subkey is made as a v6 subkey.
                is ClassicalSuite -> if (choice.type == SubkeyType.V6_ED25519_AUTH) SubkeyAdder.addSubkey(secretRing, KeyFlag.AUTHENTICATION, secret, expiry)
                    else PgpSignatures.addSubkey(secretRing, choice.type, secret, expiry)
                is PqEncryption -> CompositeKeyGen.addCompositeSubkey(secretRing, choice.suite, secret, expiry)
                is PqSigning -> CompositeSignSubkeyGen.addCompositeSigningSubkey(secretRing, choice.suite, secret, expiry)
            }
        }
        keyGenerator.checkSecretRing(secretRing)
        val publicRing = PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        val revocation = runCatching {
            PgpSignatures.createRevocationCertificate(secretRing, RevocationReason.NO_REASON, null, secret)
        }.getOrNull()
        val stored = saveRing(publicRing, secretRing, _defaultKey.value == null && getAllKeys().none { it.isDefault })
        val entity = stored.copy(algorithm = algorithm, trustLevel = TrustLevel.ULTIMATE, revocationCertificate = revocation)
        dao.update(entity)
        refresh()
        return entity
    }

    /** A signer over the primary key of [secretRing], unlocked with [passphrase]. */
    private fun signingContext(secretRing: PGPSecretKeyRing, passphrase: String?): SigningContext {
        val secretKey = secretRing.secretKey
        val publicKey = secretKey.publicKey
        val privateKey = PgpSignatures.extractPrivateKey(secretKey, passphrase)
        val builder = BcPGPContentSignerBuilder(publicKey.algorithm, SignatureHashes.forKey(publicKey, HashAlgorithmTags.SHA256))
        return SigningContext(publicKey, builder, privateKey)
    }

    /**
     * Runs [edit] on the primary public key of the stored key pair [fingerprint] with a signer
     * unlocked by [passphrase], then stores both rings and brings the row up to date (primary
     * User ID, name, mail, expiry, armor, local edit time).
     */
    private suspend fun editPrimaryKey(
        fingerprint: String,
        passphrase: String?,
        edit: (PGPPublicKey, SigningContext) -> PGPPublicKey,
    ): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        val publicRing = findPublicKeyRing(fingerprint) ?: PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        val edited = edit(publicRing.publicKey, signingContext(secretRing, passphrase))
        val rings = PgpSignatures.insertPublicKeyIntoRings(secretRing, publicRing, edited)
        return storeEditedRings(fingerprint, rings.publicRing, rings.secretRing)
    }

    private suspend fun storeEditedRings(fingerprint: String, publicRing: PGPPublicKeyRing, secretRing: PGPSecretKeyRing?): PGPKeyEntity {
        keyStore.saveBytes(fingerprint, publicRing.encoded, emptySet())
        if (secretRing != null) keyStore.saveSecretBytes(fingerprint, secretRing.encoded)
        val primary = publicRing.publicKey
        val userId = PgpSignatures.primaryUserId(primary) ?: primary.userIDs.asSequence().firstOrNull().orEmpty()
        val (name, email) = splitUserId(userId)
        val expiry = primary.validSeconds.takeIf { it > 0 }?.let { primary.creationTime.time + it * 1000 }
        return updateByFingerprint(fingerprint) {
            it.copy(
                userID = userId, userName = name, userEmail = email, expiresAt = expiry,
                armoredPublicKey = armor(publicRing), lastLocalEditAt = System.currentTimeMillis(),
            )
        } ?: throw PgpFormatException("No key stored for $fingerprint")
    }

    /** Certifies a new [userId] on the key pair [fingerprint]; with [makePrimary] it becomes the primary User ID. */
    suspend fun addUserId(fingerprint: String, userId: String, makePrimary: Boolean, passphrase: String?): PGPKeyEntity =
        editPrimaryKey(fingerprint, passphrase) { key, signer ->
            PgpSignatures.requireNewUserId(userId, key)
            PgpSignatures.addUserId(key, userId, makePrimary, signer)
        }

    /** Makes [userId] the primary User ID of the key pair [fingerprint]. */
    suspend fun setPrimaryUserId(fingerprint: String, userId: String, passphrase: String?): PGPKeyEntity =
        editPrimaryKey(fingerprint, passphrase) { key, signer ->
            PgpSignatures.requirePrimaryCandidate(userId, key)
            PgpSignatures.setPrimaryUserId(key, userId, signer)
        }

    /** Revokes [userId] on the key pair [fingerprint] for [reason]; the last valid User ID cannot be revoked. */
    suspend fun revokeUserId(fingerprint: String, userId: String, reason: RevocationReason, passphrase: String?): PGPKeyEntity =
        editPrimaryKey(fingerprint, passphrase) { key, signer ->
            PgpSignatures.requireRevocableUserId(userId, key)
            PgpSignatures.revokeUserId(key, userId, reason, null, signer)
        }

    /**
     * Adds a classical [type] subkey to the key pair [fingerprint]; [expirySeconds] null: no expiry. A v6 key
     * gets a v6 subkey for the type's use (SubkeyAdder: Ed25519 to sign or authenticate, X25519 to encrypt;
     * KeyFlag lists the uses in SubkeyPurpose's order).
     */
    suspend fun addSubkey(fingerprint: String, type: SubkeyType, expirySeconds: Long?, passphrase: String?): PGPKeyEntity =
        storeSecretRingEdit(fingerprint) {
            if (it.publicKey.version == PublicKeyPacket.VERSION_6) SubkeyAdder.addSubkey(it, KeyFlag.entries[type.purpose.ordinal], passphrase, expirySeconds)
            else PgpSignatures.addSubkey(it, type, passphrase, expirySeconds)
        }

    /** Adds a composite (ML-KEM) encryption subkey of [suite] to the v6 key pair [fingerprint]. */
    suspend fun addEncryptionSubkey(fingerprint: String, suite: CompositeSuite, expirySeconds: Long?, passphrase: String?): PGPKeyEntity =
        storeSecretRingEdit(fingerprint) { CompositeKeyGen.addCompositeSubkey(it, suite, passphrase, expirySeconds) }

    /** Adds a composite (ML-DSA) signing subkey of [suite] to the v6 key pair [fingerprint]. */
    suspend fun addSigningSubkey(fingerprint: String, suite: CompositeSignSuite, expirySeconds: Long?, passphrase: String?): PGPKeyEntity =
        storeSecretRingEdit(fingerprint) { CompositeSignSubkeyGen.addCompositeSigningSubkey(it, suite, passphrase, expirySeconds) }

    private suspend fun storeSecretRingEdit(fingerprint: String, edit: (PGPSecretKeyRing) -> PGPSecretKeyRing): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        val updated = edit(secretRing)
        return storeEditedRings(fingerprint, PGPPublicKeyRing(updated.publicKeys.asSequence().toList()), updated)
    }

    /**
     * Gives the key pair [fingerprint] a new expiry, [expirySeconds] after each key's creation
     * (null: never): with [subkeyFingerprint] null, new self-certifications of the primary key's
     * User IDs and new bindings of its subkeys that are neither revoked nor expired; otherwise a
     * new binding of that subkey alone.
     */
    suspend fun updateExpiry(fingerprint: String, subkeyFingerprint: String?, expirySeconds: Long?, passphrase: String?): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        var publicRing = findPublicKeyRing(fingerprint) ?: PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        val context = signingContext(secretRing, passphrase)
        val now = Date()
        fun resigned(old: PGPSignature): Pair<org.bouncycastle.openpgp.PGPSignatureGenerator, PGPSignature> {
            val hashed = PGPSignatureSubpacketGenerator(old.hashedSubPackets)
            hashed.removePacketsOfType(org.bouncycastle.bcpg.SignatureSubpacketTags.KEY_EXPIRE_TIME)
            hashed.removePacketsOfType(org.bouncycastle.bcpg.SignatureSubpacketTags.CREATION_TIME)
            hashed.setSignatureCreationTime(true, now)
            hashed.setKeyExpirationTime(true, expirySeconds ?: 0L)
            val generator = org.bouncycastle.openpgp.PGPSignatureGenerator(context.signerBuilder, context.publicKey)
            generator.init(old.signatureType, context.privateKey)
            generator.setHashedSubpackets(hashed.generate())
            old.unhashedSubPackets?.let { generator.setUnhashedSubpackets(it) }
            return generator to old
        }
        val primary = publicRing.publicKey
        val subkeys = publicRing.publicKeys.asSequence().drop(1).filter { sub ->
            if (subkeyFingerprint != null) Hex.toHexString(sub.fingerprint).equals(subkeyFingerprint, ignoreCase = true)
            else !sub.hasRevocation() && (sub.validSeconds <= 0 || sub.creationTime.time + sub.validSeconds * 1000 > now.time)
        }.toList()
        if (subkeyFingerprint != null && subkeys.isEmpty()) throw PgpFormatException("Subkey not found in this key")
        if (subkeyFingerprint == null) {
            var work = primary
            for (userId in primary.userIDs.asSequence().toList()) {
                if (PgpSignatures.isUserIdRevoked(userId, work)) continue
                val old = PgpSignatures.findLatestCertification(userId, work) ?: continue
                val (generator, _) = resigned(old)
                work = PGPPublicKey.addCertification(PGPPublicKey.removeCertification(work, userId, old), userId, generator.generateCertification(userId, work))
            }
            publicRing = PGPPublicKeyRing.insertPublicKey(publicRing, work)
        }
        for (sub in subkeys) {
            val old = sub.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).asSequence().maxByOrNull { it.creationTime } ?: continue
            val (generator, _) = resigned(old)
            val binding = generator.generateCertification(primary, sub)
            publicRing = PGPPublicKeyRing.insertPublicKey(publicRing, PGPPublicKey.addCertification(PGPPublicKey.removeCertification(sub, old), binding))
        }
        return storeEditedRings(fingerprint, publicRing, PGPSecretKeyRing.replacePublicKeys(secretRing, publicRing))
    }

    /**
     * Re-encrypts the secret keys of [fingerprint] from [oldPassphrase] to [newPassphrase] (empty:
     * no protection). A wrong [oldPassphrase] throws PGPException and nothing is stored.
     */
    suspend fun changePassphrase(fingerprint: String, oldPassphrase: String, newPassphrase: String): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        val publicRing = findPublicKeyRing(fingerprint) ?: PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        return storeEditedRings(fingerprint, publicRing, relock(secretRing, oldPassphrase, newPassphrase))
    }

    /** [secretRing] with its secret keys re-encrypted from [oldPassphrase] to [newPassphrase] (empty: no protection). */
    fun relock(secretRing: PGPSecretKeyRing, oldPassphrase: String, newPassphrase: String): PGPSecretKeyRing {
        val digests = org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider()
        val decryptor = org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder(digests).build(oldPassphrase.toCharArray())
        val encryptor = if (newPassphrase.isEmpty()) null else
            org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256, digests.get(HashAlgorithmTags.SHA1)).build(newPassphrase.toCharArray())
        // A v6 key's secrets are re-locked with AEAD (a CFB/SHA-1 lock would not read back).
        return if (secretRing.publicKey.version == 6) {
            PGPSecretKeyRing(
                CompositeKeyFacade.reprotect(secretRing.encoded, oldPassphrase.ifEmpty { null }?.toCharArray(), newPassphrase.ifEmpty { null }?.toCharArray()),
                BcKeyFingerprintCalculator(),
            )
        } else {
            PGPSecretKeyRing.copyWithNewPassword(secretRing, decryptor, encryptor)
        }
    }

    /**
     * Revokes the key pair [fingerprint] for [reason]: its revocation signature goes onto the stored
     * rings, and the row is marked revoked with the certificate kept.
     */
    suspend fun revokeKey(fingerprint: String, reason: RevocationReason, comment: String?, passphrase: String?): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        val certificate = PgpSignatures.createRevocationCertificate(secretRing, reason, comment, passphrase)
        val signature = PgpSignatures.parseArmoredSignature(certificate)
        val publicRing = findPublicKeyRing(fingerprint) ?: PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        val revoked = PGPPublicKey.addCertification(publicRing.publicKey, signature)
        val rings = PgpSignatures.insertPublicKeyIntoRings(secretRing, publicRing, revoked)
        storeEditedRings(fingerprint, rings.publicRing, rings.secretRing)
        val kind = KeyKind.entries.getOrNull(reason.ordinal)
        return updateByFingerprint(fingerprint) {
            it.copy(isRevoked = true, revokedAt = System.currentTimeMillis(), revocationReason = kind, revocationCertificate = certificate)
        }!!
    }

    /** Checks a pairing item before it is imported: [bytes] must be the one key the item names. */
    fun verifyPairItem(item: PairItem, bytes: ByteArray) {
        when (item.kind) {
            "public-key", "key-pair" -> {}
            "backup" -> {
                val text = String(bytes, Charsets.UTF_8)
                if (!text.trimStart().startsWith("-----BEGIN PGP MESSAGE-----")) {
                    throw PgpFormatException("${item.name} is not a backup")
                }
                return
            }
            else -> throw PgpFormatException("Cannot import ${item.name}")
        }
        val expected = item.fingerprint?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw PgpFormatException("${item.name} carries no fingerprint")
        if (Regex("-----BEGIN PGP ").findAll(String(bytes, Charsets.UTF_8)).count() > 1) {
            throw PgpFormatException("${item.name} holds more than one key")
        }
        val parsed = keyGenerator.parse(bytes)
        val fingerprint = keyGenerator.fingerprintOf(parsed.publicRing.publicKey)
        if (!fingerprint.equals(expected.replace(" ", ""), ignoreCase = true)) {
            throw PgpFormatException("${item.name} is not the announced key")
        }
        if (item.kind == "public-key" && parsed.secretRing != null) {
            throw PgpFormatException("${item.name} holds secret keys")
        }
        if (item.kind == "key-pair" && parsed.secretRing == null) {
            throw PgpFormatException("${item.name} holds no secret key")
        }
        if (item.kind == "key-pair" && parsed.secretRing!!.secretKeys.asSequence().any { !it.isPrivateKeyEmpty && it.s2KUsage == 0 }) {
            throw PgpFormatException("${item.name} is not protected by a passphrase")
        }
    }

    /**
     * Imports a checked pairing item (a public key or key pair) into the keyring; returns the
     * stored public key ring, or null for an item that is no key (a backup is restored elsewhere).
     */
    suspend fun importPairItem(item: PairItem, bytes: ByteArray, source: String): ByteArray? {
        if (item.kind != "public-key" && item.kind != "key-pair") return null
        val entity = importKeyBytes(bytes, false)
        return keyStore.loadBytes(entity.fingerprint)
    }

    /** The user's own key pairs, live. */
    fun getMyKeyPairs(): StateFlow<List<PGPKeyEntity>> = keyPairs

    /**
     * The first stored key among [fingerprints] (hex, any case, spaces ignored): by its primary
     * fingerprint, else by a card slot's fingerprint stored with it, else by a subkey's; or null.
     */
    suspend fun findEntityAmong(fingerprints: List<String>): PGPKeyEntity? {
        val wanted = fingerprints.map { it.filterNot(Char::isWhitespace).uppercase(Locale.ROOT) }.toSet()
        fun String?.isWanted() = this != null && filterNot(Char::isWhitespace).uppercase(Locale.ROOT) in wanted
        val keys = getAllKeys()
        return keys.firstOrNull { it.fingerprint.isWanted() }
            ?: keys.firstOrNull { it.cardSigFingerprint.isWanted() || it.cardDecFingerprint.isWanted() || it.cardAuthFingerprint.isWanted() }
            ?: keys.firstOrNull { key -> findPublicKeyRing(key.fingerprint)?.publicKeys?.asSequence()?.any { Hex.toHexString(it.fingerprint).isWanted() } == true }
    }

    /** The live key [fingerprint] (any case) as of the last [refresh], or null. */
    fun findKey(fingerprint: String): PGPKeyEntity? = _keys.value.firstOrNull { it.fingerprint.equals(fingerprint, ignoreCase = true) }

    fun findKeyRing(fingerprint: String): PGPPublicKeyRing? = findPublicKeyRing(fingerprint)

    suspend fun loadKey(fingerprint: String): PGPKeyEntity? = keyByFingerprint(fingerprint)

    suspend fun loadKeys(): List<PGPKeyEntity> = getAllKeys()

    /** Live keys whose mail address is [email] (any case). */
    suspend fun findKeysByEmail(email: String): List<PGPKeyEntity> = getAllKeys().filter { it.userEmail.equals(email, ignoreCase = true) }

    /** The stored public key ring bytes of [fingerprint], or null. */
    fun getEncodedPublicKey(fingerprint: String): ByteArray? = keyStore.loadBytes(fingerprint)

    /** The public ring of the live key one of whose keys has the hex fingerprint [fingerprint]. */
    fun findRingBySubkeyFingerprint(fingerprint: String): PGPPublicKeyRing? = _keys.value.asSequence()
        .mapNotNull { findPublicKeyRing(it.fingerprint) }
        .firstOrNull { ring -> ring.publicKeys.asSequence().any { Hex.toHexString(it.fingerprint).equals(fingerprint, ignoreCase = true) } }

    suspend fun markPublished(fingerprint: String, server: String) = recordPublishedTo(fingerprint, server)

    /** The stored secret key ring bytes of [fingerprint], or null. */
    fun getSecretKeyBytes(fingerprint: String): ByteArray? = keyStore.loadSecretBytes(fingerprint)

    /**
     * Removes [userId] from the key [fingerprint] (both stored rings), and remembers it as removed
     * so that a keyserver copy does not bring it back (KeyringDeduplicator reads
     * "removed_uids_<fingerprint>"). The last User ID cannot be removed.
     */
    suspend fun removeUserId(fingerprint: String, userId: String): PGPKeyEntity {
        val publicRing = findPublicKeyRing(fingerprint) ?: throw PgpFormatException("No key stored for $fingerprint")
        val primary = publicRing.publicKey
        if (primary.userIDs.asSequence().count() <= 1) throw PgpFormatException("Cannot remove the only User ID on this key")
        val stripped = PGPPublicKey.removeCertification(primary, userId) ?: throw PgpFormatException("This key has no such User ID")
        val newPublic = PGPPublicKeyRing.insertPublicKey(publicRing, stripped)
        val newSecret = findSecretKeyRing(fingerprint)?.let { PGPSecretKeyRing.replacePublicKeys(it, newPublic) }
        val prefs = SharedPrefsProvider.getPreferences()
        if (prefs != null) {
            val key = "removed_uids_" + fingerprint.lowercase(Locale.ROOT)
            prefs.preferences.edit().putStringSet(key, prefs.getStringSet(key) + userId).apply()
        }
        return storeEditedRings(fingerprint, newPublic, newSecret)
    }

    /**
     * Removes the subkey [subkeyFingerprint] of the key [fingerprint]: with [secretOnly] only its
     * secret part (the key stays usable for others), otherwise from both stored rings.
     */
    suspend fun removeSubkey(fingerprint: String, subkeyFingerprint: String, secretOnly: Boolean): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint)
        val publicRing = findPublicKeyRing(fingerprint) ?: throw PgpFormatException("No key stored for $fingerprint")
        val subkey = publicRing.publicKeys.asSequence().firstOrNull {
            !it.isMasterKey && Hex.toHexString(it.fingerprint).equals(subkeyFingerprint, ignoreCase = true)
        } ?: throw PgpFormatException("Subkey not found on this key")
        val newSecret = secretRing?.getSecretKey(subkey.keyID)?.let { PGPSecretKeyRing.removeSecretKey(secretRing, it) } ?: secretRing
        val newPublic = if (secretOnly) publicRing else PGPPublicKeyRing.removePublicKey(publicRing, subkey)
        return storeEditedRings(fingerprint, newPublic, newSecret)
    }

    /**
     * Revokes the subkey [subkeyKeyId] (its hex fingerprint) of the key pair [fingerprint] for
     * [reason] with the note [description]. Revoking the last usable encryption subkey is refused
     * with LastUsableSubkeyException unless [acknowledgedImpact].
     */
    suspend fun revokeSubkey(
        fingerprint: String,
        subkeyKeyId: String,
        reason: RevocationReason,
        passphrase: String?,
        description: String?,
        acknowledgedImpact: Boolean,
    ): PGPKeyEntity {
        val secretRing = findSecretKeyRing(fingerprint) ?: throw PgpFormatException("No secret key stored for $fingerprint")
        val publicRing = findPublicKeyRing(fingerprint) ?: PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        val primary = publicRing.publicKey
        val subkey = publicRing.publicKeys.asSequence().firstOrNull {
            !it.isMasterKey && Hex.toHexString(it.fingerprint).equals(subkeyKeyId, ignoreCase = true)
        } ?: throw PgpFormatException("Subkey not found on this key")
        if (!acknowledgedImpact && subkey.isEncryptionKey && !subkey.hasRevocation()) {
            val others = publicRing.publicKeys.asSequence().count { it.keyID != subkey.keyID && it.isEncryptionKey && !it.hasRevocation() }
            if (others == 0) throw LastUsableSubkeyException(Hex.toHexString(subkey.fingerprint).uppercase(Locale.ROOT))
        }
        val signer = signingContext(secretRing, passphrase).createSigner(PGPSignature.SUBKEY_REVOCATION)
        val subpackets = PGPSignatureSubpacketGenerator()
        subpackets.setIssuerFingerprint(false, primary)
        subpackets.setRevocationReason(false, KeyKind.entries[reason.ordinal].code.toByte(), description ?: "")
        signer.setHashedSubpackets(subpackets.generate())
        val newPublic = PGPPublicKeyRing.insertPublicKey(publicRing, PGPPublicKey.addCertification(subkey, signer.certifyKey(primary, subkey)))
        return storeEditedRings(fingerprint, newPublic, PGPSecretKeyRing.replacePublicKeys(secretRing, newPublic))
    }

    /** Counts one more use of the key for decryption. */
    suspend fun markKeyUsed(fingerprint: String) =
        updateByFingerprint(fingerprint) { it.copy(decryptUseCount = it.decryptUseCount + 1) }

    /** Merges a fetched copy of a stored key; see [saveRing]. */
    suspend fun mergePublicKeyRing(existing: PGPKeyEntity, newRing: PGPPublicKeyRing, armored: String?, expiresAt: Long?): Pair<PGPKeyEntity, Boolean> =
        saveRing(existing, newRing, armored, expiresAt)

    /** Keys whose mail address is [userId] or whose User ID holds it (any case). */
    suspend fun findKeysByUserId(userId: String): List<PGPKeyEntity> =
        getAllKeys().filter { it.userEmail.equals(userId, ignoreCase = true) || it.userID.contains(userId, ignoreCase = true) }

    suspend fun findKeyByFingerprints(fingerprints: Collection<String>): PGPKeyEntity? = findEntityAmong(fingerprints.toList())

    /** The stored key whose primary or subkey fingerprint is [fingerprint]. */
    suspend fun findKeyByFingerprint(fingerprint: String): PGPKeyEntity? = findKeyByFingerprints(listOf(fingerprint))

    suspend fun reload() = refresh()

    suspend fun getFallbackFingerprints(primaryFingerprint: String) = fallbackFingerprints(primaryFingerprint)

    suspend fun purgeDeletedKeysOlderThan(ageMs: Long) = purgeOlderThan(ageMs)

    suspend fun deleteKeyEntity(entity: PGPKeyEntity) = deleteKey(entity.fingerprint)

    suspend fun softDeleteByFingerprint(fingerprint: String) = deleteKey(fingerprint)

    suspend fun updateKeyPolicy(fingerprint: String, level: TrustLevel) = setTrustLevel(fingerprint, level)

    suspend fun updateTrust(fingerprint: String, level: TrustLevel) = setTrustLevel(fingerprint, level)

    /** Marks the key revoked at [revokedAt] for [reason] (a revocation seen elsewhere); see [updateKeyState]. */
    suspend fun revokeKeyAt(fingerprint: String, revokedAt: Long, reason: RevocationReason?) =
        updateKeyState(fingerprint, revokedAt, reason?.let { KeyKind.entries[it.ordinal] })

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

    suspend fun importKeyBytes(data: ByteArray, markDefault: Boolean): PGPKeyEntity = importKeys(data, markDefault).first()

    /** Stores, as [importKey] does, every key of [data] (armored blocks or binary rings, one after another); returns their rows. */
    suspend fun importKeys(data: ByteArray, markDefault: Boolean): List<PGPKeyEntity> {
        val packets = BCPGInputStream(ByteArrayInputStream(PGPUtil.getDecoderStream(ByteArrayInputStream(data)).readBytes()))
        val stored = mutableListOf<PGPKeyEntity>()
        do {
            val secretRing = if (packets.nextPacketTag() == PacketTags.SECRET_KEY) PGPSecretKeyRing(packets, BcKeyFingerprintCalculator()) else null
            val publicRing = if (secretRing != null) {
                PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
            } else {
                PGPPublicKeyRing(packets, BcKeyFingerprintCalculator())
            }
            stored += saveRing(publicRing, secretRing, markDefault)
        } while (packets.nextPacketTag() >= 0)
        return stored
    }

    /** Stores [publicRing] (and [secretRing] when given) as described for [importKey]. */
    suspend fun saveRing(publicRing: PGPPublicKeyRing, secretRing: PGPSecretKeyRing?, markDefault: Boolean): PGPKeyEntity {
        val incoming = publicRing.publicKey
        val fingerprint = Hex.toHexString(incoming.fingerprint).uppercase(Locale.ROOT)
        val existing = keyByFingerprint(fingerprint)
        // A key already held is merged with the incoming copy; the row is made from the stored result.
        if (existing == null) {
            keyStore.saveBytes(fingerprint, publicRing.encoded, emptySet())
        } else {
            val incomingExpiry = incoming.validSeconds.takeIf { it > 0 }?.let { incoming.creationTime.time + it * 1000 }
            KeyringDeduplicator(dao, keyStore).mergeKeyRing(existing, publicRing, null, incomingExpiry)
        }
        val ring = keyStore.loadBytes(fingerprint)?.let { PGPPublicKeyRing(it, BcKeyFingerprintCalculator()) } ?: publicRing
        val primary = ring.publicKey
        if (secretRing != null) keyStore.saveSecretBytes(fingerprint, PGPSecretKeyRing.replacePublicKeys(secretRing, ring).encoded)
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
            armoredPublicKey = armor(ring),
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

    /**
     * Merges [newRing] (a keyserver copy, [armored]) into the stored key [existing] and records
     * [expiresAt] (app.keyring.KeyringDeduplicator.mergeKeyRing). Returns the row and whether new
     * material was stored.
     */
    suspend fun saveRing(existing: PGPKeyEntity, newRing: PGPPublicKeyRing, armored: String?, expiresAt: Long?): Pair<PGPKeyEntity, Boolean> {
        val (entity, resolution) = KeyringDeduplicator(dao, keyStore).mergeKeyRing(existing, newRing, armored, expiresAt)
        refresh()
        return entity to (resolution == KeyResolution.MERGED_NEW_MATERIAL)
    }

    /**
     * Imports the keys of an OpenPGP card as card-backed stubs (the card scan's import, job 30):
     * every stored key holding one of the card's [slots] fingerprints gets, in its secret ring, a
     * GNU divert-to-card stub carrying the card's [aid] for each of its keys on the card (its
     * other keys keep the secret material they had, or get a no-private-key stub), and its row
     * records the card ([aid], [manufacturer], serial and the three slots' fingerprints). Fails
     * with [KeyNotFoundException] when no stored key is on the card: the card carries no user IDs to
     * make one from. Returns the updated rows.
     */
    suspend fun importCards(serial: String, aid: String, manufacturer: String, slots: List<CardSlotInfo>): List<PGPKeyEntity> {
        val onCard = slots.mapNotNull { it.fingerprint?.uppercase(Locale.ROOT) }.toSet()
        fun slotFingerprint(slot: CardSlot) = slots.firstOrNull { it.slot == slot }?.fingerprint?.uppercase(Locale.ROOT)
        // As GnuPG, the stub names the card by its whole AID (16 octets; the serial is part of it).
        val aidBytes = Hex.decode(aid)
        val imported = getAllKeys().mapNotNull { entity ->
            val publicRing = findPublicKeyRing(entity.fingerprint) ?: return@mapNotNull null
            val keys = publicRing.publicKeys.asSequence().toList()
            if (keys.none { Hex.toHexString(it.fingerprint).uppercase(Locale.ROOT) in onCard }) return@mapNotNull null
            val oldSecrets = findSecretKeyRing(entity.fingerprint)
            val secretKeys = keys.map { key ->
                val kept = oldSecrets?.getSecretKey(key.keyID)
                if (Hex.toHexString(key.fingerprint).uppercase(Locale.ROOT) !in onCard && kept != null) return@map kept
                val params = if (kept == null && Hex.toHexString(key.fingerprint).uppercase(Locale.ROOT) !in onCard) {
                    S2K.GNUDummyParams.noPrivateKey()
                } else {
                    S2K.GNUDummyParams.divertToCard()
                }
                // The divert-to-card stub's data is one length octet followed by the card's AID.
                val stubData = if (params.protectionMode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD) byteArrayOf(aidBytes.size.toByte()) + aidBytes else ByteArray(0)
                val packet = if (key.isMasterKey) {
                    SecretKeyPacket(key.publicKeyPacket, 0, SecretKeyPacket.USAGE_CHECKSUM, S2K.gnuDummyS2K(params), null, stubData)
                } else {
                    SecretSubkeyPacket(key.publicKeyPacket, 0, SecretKeyPacket.USAGE_CHECKSUM, S2K.gnuDummyS2K(params), null, stubData)
                }
                PGPSecretKey(packet, key)
            }
            keyStore.saveSecretBytes(entity.fingerprint, PGPSecretKeyRing(secretKeys).encoded)
            val updated = entity.copy(
                isKeyPair = true, isCardBacked = true, cardSerial = serial, cardAid = aid, cardManufacturer = manufacturer,
                cardSigFingerprint = slotFingerprint(CardSlot.SIGNATURE), cardDecFingerprint = slotFingerprint(CardSlot.DECRYPTION),
                cardAuthFingerprint = slotFingerprint(CardSlot.AUTHENTICATION),
            )
            dao.insert(updated)
            updated
        }
        if (imported.isEmpty()) throw KeyNotFoundException()
        refresh()
        return imported
    }

    /** [ring] armored, under the public-key Comment header (app.keyring.appLabel) while it is set. */
    private fun armor(ring: PGPPublicKeyRing): String {
        val out = java.io.ByteArrayOutputStream()
        app.keyring.armoredOutput(out, app.keyring.appLabel).use { ring.encode(it) }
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

    /** Links the key to a device contact (its id, name and photo); nulls unlink it. */
    suspend fun linkContact(fingerprint: String, contactId: String?, contactName: String?, photoUri: String?) =
        updateByFingerprint(fingerprint) { it.copy(contactId = contactId, contactName = contactName, contactPhotoUri = photoUri) }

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

        @JvmStatic
        suspend fun addUserId(repository: KeyRepository, fingerprint: String, userId: String, makePrimary: Boolean, passphrase: String?) =
            repository.addUserId(fingerprint, userId, makePrimary, passphrase)

        @JvmStatic
        suspend fun changePrimaryUserId(repository: KeyRepository, fingerprint: String, userId: String, passphrase: String?) =
            repository.setPrimaryUserId(fingerprint, userId, passphrase)

        @JvmStatic
        suspend fun removeUserId(repository: KeyRepository, fingerprint: String, userId: String) =
            repository.removeUserId(fingerprint, userId)

        @JvmStatic
        suspend fun removeSubkey(repository: KeyRepository, fingerprint: String, subkeyFingerprint: String, secretOnly: Boolean) =
            repository.removeSubkey(fingerprint, subkeyFingerprint, secretOnly)

        @JvmStatic
        suspend fun revokeSubkey(
            repository: KeyRepository, fingerprint: String, subkeyKeyId: String, reason: RevocationReason,
            passphrase: String?, description: String?, acknowledgedImpact: Boolean,
        ) = repository.revokeSubkey(fingerprint, subkeyKeyId, reason, passphrase, description, acknowledgedImpact)

        @JvmStatic
        suspend fun markKeyUsed(repository: KeyRepository, fingerprint: String) = repository.markKeyUsed(fingerprint)

        @JvmStatic
        suspend fun addEncryptionSubkey(repository: KeyRepository, fingerprint: String, suite: CompositeSuite, expirySeconds: Long?, passphrase: String?) =
            repository.addEncryptionSubkey(fingerprint, suite, expirySeconds, passphrase)

        @JvmStatic
        suspend fun addSigningSubkey(repository: KeyRepository, fingerprint: String, suite: CompositeSignSuite, expirySeconds: Long?, passphrase: String?) =
            repository.addSigningSubkey(fingerprint, suite, expirySeconds, passphrase)
    }
}
