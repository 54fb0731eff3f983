/*
 * Builds and stores a new key for a formatted user id. Algorithms other than V6 Ed25519 are handed
 * whole to the repository. The V6 path makes a secret ring and, without primaryCanSign, drops its
 * encryption subkey. It then adds each requested subkey in order and derives the public ring from
 * the result. The rings and passphrase are written to the keystore under the fingerprint, and only
 * then is the entity built and inserted through the DAO.
 */
package app.keyring3

import app.keyring.FormattedUserIds
import app.keyring.TrustLevel
import app.keyring.UserIds
import app.pgp.ArmorParseException
import app.pgp.KeyAlgorithm
import app.pgp.SubkeySpec
import app.pgp.SubkeyType
import app.pgp.V6SubkeyGen
import app.pgp.V6SubkeyType
import com.zaldavia.android.crypto.pqc.CompositeKeyGen
import com.zaldavia.android.crypto.pqc.CompositeSignSubkeyGen
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import java.util.UUID

/**
 * Generates a key for the formatted user id. V6 Ed25519 keys are built,
 * stored and inserted here; every other algorithm goes through
 * [KeyRepository.generateKey].
 */
class KeyGenerationCoroutine(
    private val displayName: String,
    private val email: String?,
    private val algorithm: KeyAlgorithm,
    private val m: KeyRepository,
    private val primaryCanSign: Boolean,
    private val additionalSubkeys: ArrayList<SubkeySpec>,
    private val passphrase: String?,
    private val expiry: Long?,
    private val setAsDefault: Boolean,
) {
    suspend fun generate(): PGPKeyEntity {
        val uid = UserIds.formatUserId(displayName, email)
        // Every algorithm except V6 Ed25519 returns here with the repository's own result.
        if (algorithm != KeyAlgorithm.V6_ED25519) {
            return m.generateKey(
                uid, primaryCanSign, additionalSubkeys, passphrase,
                expiry, algorithm, setAsDefault,
            )
        }
        val store = m.keyStore
        val gen = m.armor
        val now = java.util.Date()
        // Only the secret ring from the returned pair is kept. It is a var because each later step
        // swaps in a new ring.
        var signed: PGPSecretKeyRing = gen.generate(uid, passphrase, now, expiry).first

        // Without primaryCanSign, drop the generated encryption subkey.
        if (!primaryCanSign) {
            // Takes the first non-primary key that can encrypt; if there is none, no key is
            // removed.
            val encSubkeyId = signed.secretKeys.asSequence()
                .firstOrNull { !it.publicKey.isMasterKey && it.publicKey.isEncryptionKey }?.keyID
            if (encSubkeyId != null) {
                if (encSubkeyId == signed.secretKey.keyID) {
                    throw ArmorParseException("Cannot remove the primary key; only subkeys can be removed", null)
                }
                val sub = signed.getSecretKey(encSubkeyId)
                    ?: throw ArmorParseException("Subkey not found on this key", null)
                // The result replaces the ring, so subkeys added later go onto the reduced ring.
                signed = PGPSecretKeyRing.removeSecretKey(signed, sub)
                    ?: throw ArmorParseException("Removing the subkey would leave no keys on the ring", null)
            }
        }
        // Add the requested extra subkeys.
        for (spec in additionalSubkeys) {
            // Specs are applied in list order, each to the ring made by the previous step; an
            // empty list leaves the ring as generated.
            signed = when (val type = spec.type) {
                is SubkeyType.Classical -> {
                    // Only the Ed25519 sign/auth and X25519 algorithms are accepted here.
                    val v6Type = when (type.algorithm.ordinal) {
                        6 -> V6SubkeyType.ED25519_SIGN
                        7 -> V6SubkeyType.ED25519_AUTH
                        8 -> V6SubkeyType.X25519_ENCRYPT
                        else -> throw ArmorParseException(
                            "A v6 granular key takes Ed25519/X25519 classical subkeys only",
                            null,
                        )
                    }
                    V6SubkeyGen.addSubkey(signed, v6Type, passphrase, spec.expiry)
                }
                is SubkeyType.Composite -> CompositeKeyGen.addCompositeSubkey(
                    signed, type.algorithm, passphrase, expirationSeconds = spec.expiry,
                )
                is SubkeyType.CompositeSigning -> CompositeSignSubkeyGen.addCompositeSigningSubkey(
                    signed, type.algorithm, passphrase, expirationSeconds = spec.expiry,
                )
            }
        }

        // Built from the final ring, so the public ring includes every subkey added above.
        val pub = PGPPublicKeyRing(signed.publicKeys.asSequence().toList())
        val fp = pub.publicKey.fingerprint
        // Each byte becomes two hex digits, e.g. bytes 0x0A, 0xFF give "0AFF". This string keys
        // every store write below.
        val fingerprintHex = fp.joinToString("") { "%02X".format(it) }.uppercase()

        // Store raw bytes in the keystore.
        store.put(fingerprintHex, pub.encoded, emptySet())
        store.putSecret(fingerprintHex, signed.encoded)
        m.storePassphrase(fingerprintHex, passphrase)

        val created = pub.publicKey.creationTime.time
        val secondsValid = pub.publicKey.validSeconds
        // A validSeconds of 0 means no expiry, giving null. For example, creation at 1,000,000 ms
        // with 86,400 s valid gives 87,400,000 ms.
        val expiresAtMillis = if (secondsValid > 0L) created + secondsValid * 1000L else null

        val (rawName, emailPart) = UserIds.splitUserId(uid)
        val id = UUID.randomUUID().toString()
        val importedAt = System.currentTimeMillis()
        val canonicalArmored = gen.armored(pub)
        // A failure here is swallowed, and the entity is saved with no cached revocation.
        val revocationSigned: String? = try {
            m.signatures.revocationCertificate(signed, FormattedUserIds.NO_REASON, null, passphrase)
        } catch (e: Exception) {
            null
        }
        val entity = PGPKeyEntity(
            id = id,
            fingerprint = fingerprintHex,
            userId = uid,
            displayName = rawName,
            email = emailPart,
            algorithm = KeyAlgorithm.V6_ED25519,  // unconditional for V6 path
            hasSecretKey = true,
            trustLevel = TrustLevel.ULTIMATE,
            importedAtMillis = importedAt,
            expiresAtMillis = expiresAtMillis,
            armored = canonicalArmored,
            cachedRevocationSignaturesArmored = revocationSigned,
        )
        // The returned object is the same one that was inserted.
        m.dao.insert(entity)
        return entity
    }
}
