package crypto

// Key-reading helpers the key detail view model (app/keydetail/KeyDetailViewModel.kt) names in
// package crypto; each reads Bouncy Castle key packets or leans on the app.pgp readers.

import app.pgp.KeyAlgorithm
import app.pgp.KeyBytes
import app.pgp.KeyDescriptions
import app.pgp.PgpSignatures
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider

/** The app's name for a key's algorithm, and the user IDs whose self-certification holds. */
object PgpKeyUtils {
    /** The app's algorithm for [key]'s OpenPGP algorithm id, or null when the app has none. */
    fun algorithmOf(key: PGPPublicKey): KeyAlgorithm? = KeyAlgorithm.fromId(key.algorithm)

    /** The user IDs of [ring]'s primary key that carry a self-certification that verifies. */
    fun verifiedUserIds(ring: PGPPublicKeyRing): Set<String> {
        val primary = ring.publicKey
        val verified = LinkedHashSet<String>()
        for (userId in primary.userIDs) {
            val signatures = primary.getSignaturesForID(userId) ?: continue
            for (signature in signatures) {
                if (signature.keyID != primary.keyID) continue
                val ok = runCatching {
                    signature.init(BcPGPContentVerifierBuilderProvider(), primary)
                    signature.verifyCertification(userId, primary)
                }.getOrDefault(false)
                if (ok) {
                    verified.add(userId)
                    break
                }
            }
        }
        return verified
    }
}

/** A key's usage as the key detail shows it: bits CERTIFY 1, SIGN 2, ENCRYPT 4, AUTHENTICATE 8. */
object KeyUsage {
    const val CERTIFY = 1
    const val SIGN = 2
    const val ENCRYPT = 4
    const val AUTHENTICATE = 8

    /** The usage bits of OpenPGP key flags [flags]. */
    fun fromFlags(flags: Int): Int {
        var usage = 0
        if (flags and KeyFlags.CERTIFY_OTHER != 0) usage = usage or CERTIFY
        if (flags and KeyFlags.SIGN_DATA != 0) usage = usage or SIGN
        if (flags and (KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) != 0) usage = usage or ENCRYPT
        if (flags and KeyFlags.AUTHENTICATION != 0) usage = usage or AUTHENTICATE
        return usage
    }

    /**
     * The usage of [key]: the key flags of its newest self-signature that carries them; without
     * flags, what its algorithm can do (an encryption key encrypts, others sign, a primary also
     * certifies).
     */
    fun fromKey(key: PGPPublicKey, algorithm: KeyAlgorithm?, primary: Boolean): Int {
        val flagged = key.signatures.asSequence()
            .filterIsInstance<PGPSignature>()
            .filter { it.hashedSubPackets?.hasSubpacket(org.bouncycastle.bcpg.SignatureSubpacketTags.KEY_FLAGS) == true }
            .maxByOrNull { it.creationTime.time }
        if (flagged != null) return fromFlags(flagged.hashedSubPackets.keyFlags)
        if (key.isEncryptionKey && !primary) return ENCRYPT
        return if (primary) CERTIFY or SIGN else SIGN
    }
}

/** The curve name of an EC key ("Curve25519", "Ed25519", "P-256", ...), or null. */
object CurveNames {
    fun curveName(key: PGPPublicKey): String? = KeyBytes.curveName(key)
}

/** A label for a key's algorithm and size ("RSA 4096", "Ed25519", ...). */
object AlgorithmLabels {
    /** The label of [key]; [withSize] false drops the size of an RSA/DSA/ElGamal key. */
    fun describe(key: PGPPublicKey, algorithm: KeyAlgorithm?, withSize: Boolean): String {
        val text = KeyDescriptions.describeKey(key) ?: algorithm?.displayName ?: "#" + key.algorithm
        return if (withSize) text else text.substringBefore(' ')
    }
}

/** User-ID facts of a primary key: revoked or not, and the one marked primary. */
object KeyAttributes {
    fun isUserIdRevoked(userId: String, primary: PGPPublicKey): Boolean = PgpSignatures.isUserIdRevoked(userId, primary)

    fun primaryUserId(primary: PGPPublicKey): String? = PgpSignatures.primaryUserId(primary)
}

/** The subkey types the add-subkey sheet offers: SubkeyType ordinals (the default 8 is X25519_ENCRYPT). */
object SubkeyOptions {
    val supported: Set<Int> = app.pgp.SubkeyType.entries.indices.toSet()
}

/** Which key a card operation works on: the primary (default) key or one subkey. */
sealed class KeyTarget

/** The key's default key for the operation; [usePrimary] picks the primary key itself. */
data class DefaultKeyTarget(val usePrimary: Boolean) : KeyTarget()

/** The subkey with key id [keyId]. */
data class SubkeyTarget(val keyId: Long) : KeyTarget()
