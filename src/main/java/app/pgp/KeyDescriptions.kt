/*
 * Builds readable names for OpenPGP keys and key rings, such as "RSA 4096" or "Ed25519 + X25519".
 * describeKey names a single key from its algorithm tag, bit strength and curve, and describeRing
 * joins the primary key's name with the first subkey name that differs from it. lookupKeyInfo
 * parses key text into a public ring, describes it, and memoizes the result per lowercased
 * fingerprint in a cache that all threads share. getAlgorithmName consults that lookup only when
 * isPlainFingerprint accepts the algorithm and fingerprint, and otherwise returns the algorithm's
 * description.
 */
package app.pgp

import java.util.concurrent.ConcurrentHashMap
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import java.io.ByteArrayInputStream

object KeyDescriptions {
    /**
     * Maps a lowercased fingerprint to the primary key name and the ring name; it only ever gets
     * entries whose description succeeded.
     */
    val cache = ConcurrentHashMap<String, Pair<String, String>>()

    fun getAlgorithmName(algorithm: KeyAlgorithm, fingerprint: String, requestedUserId: String?): String {
        val fallback = algorithm.description
        // Only UNKNOWN, or ED25519_CV25519 with 64 non-whitespace characters, reaches the lookup;
        // a null lookup result also falls back to the description.
        if (!isPlainFingerprint(algorithm, fingerprint)) {
            return fallback
        }

        val keyInfo = lookupKeyInfo(fingerprint, requestedUserId)
        return keyInfo?.first ?: fallback
    }

    fun describeRing(algorithm: KeyAlgorithm, publicRing: PGPPublicKeyRing?): String {
        if (algorithm != KeyAlgorithm.UNKNOWN) {
            return algorithm.displayName
        }

        // A missing ring, or a primary key that describeKey cannot name, gives "Unknown".
        val primaryKey = publicRing?.publicKey ?: return "Unknown"
        val primaryName = describeKey(primaryKey) ?: return "Unknown"

        // Takes the first subkey with a name in ring order; subkeys that cannot be named are
        // skipped.
        val subName = publicRing.publicKeys.asSequence()
            .filter { key ->
                !key.isMasterKey
            }
            .mapNotNull { key ->
                describeKey(key)
            }
            .firstOrNull()

        // For example, a primary "Ed25519" with subkey "X25519" gives "Ed25519 + X25519", while an
        // RSA 4096 primary with an RSA 4096 subkey gives just "RSA 4096".
        return if (subName != null && subName != primaryName) "$primaryName + $subName" else primaryName
    }

    fun describeKey(key: PGPPublicKey): String? {
        // A bit strength of 0 or less is treated as unknown, so the name is printed without a
        // number.
        val bits = key.bitStrength.takeIf { it > 0 }
        val curve = KeyBytes.curveName(key)

        return when (key.algorithm) {
            PublicKeyAlgorithmTags.RSA_GENERAL,
            PublicKeyAlgorithmTags.RSA_ENCRYPT,
            PublicKeyAlgorithmTags.RSA_SIGN -> withBitLength(bits, "RSA")

            PublicKeyAlgorithmTags.EDDSA -> curve ?: "EdDSA"

            PublicKeyAlgorithmTags.ELGAMAL_ENCRYPT,
            PublicKeyAlgorithmTags.ELGAMAL_GENERAL -> withBitLength(bits, "ElGamal")

            PublicKeyAlgorithmTags.DSA -> withBitLength(bits, "DSA")

            // Both 25519 curve spellings give "X25519"; any other curve is appended, and a missing
            // curve gives plain "ECDH".
            PublicKeyAlgorithmTags.ECDH -> when (curve) {
                "Curve25519", "X25519" -> "X25519"
                null -> "ECDH"
                else -> "ECDH $curve"
            }

            PublicKeyAlgorithmTags.ECDSA -> if (curve != null) "ECDSA $curve" else "ECDSA"
            PublicKeyAlgorithmTags.Ed25519 -> "Ed25519"
            PublicKeyAlgorithmTags.Ed448 -> "Ed448"
            PublicKeyAlgorithmTags.X25519 -> "X25519"
            PublicKeyAlgorithmTags.X448 -> "X448"

            else -> {
                val mapped = KeyAlgorithm.mapAlgorithm(
                    key.algorithm,
                    key.version
                )
                // Returns null when the tag cannot be mapped or maps to UNKNOWN, which callers
                // treat as "cannot describe".
                mapped?.takeUnless { it == KeyAlgorithm.UNKNOWN }?.displayName
            }
        }
    }

    fun withBitLength(i: Int?, base: String): String {
        return if (i != null) "$base $i" else base
    }

    fun getNameOrFallback(
        key: PGPPublicKey,
        algorithm: KeyAlgorithm,
        useFallback: Boolean
    ): String {
        val name = algorithm.displayName
        val fallback = algorithm.description

        return when (algorithm) {
            KeyAlgorithm.UNKNOWN -> {
                val described = describeKey(key)
                // Only UNKNOWN tries to describe the key itself; if that yields null, the same
                // flag picks between description and display name as in the known case.
                described ?: if (useFallback) fallback else name
            }
            else -> {
                if (useFallback) fallback else name
            }
        }
    }

    fun isPlainFingerprint(
        algorithm: KeyAlgorithm,
        fingerprint: String
    ): Boolean {
        return when (algorithm) {
            KeyAlgorithm.UNKNOWN -> true
            KeyAlgorithm.ED25519_CV25519 -> {
                var hexCount = 0

                // Counts every non-whitespace character, not only hex digits, so "AB CD …" with 64
                // characters apart from the spaces counts as 64.
                for (index in fingerprint.indices) {
                    if (!fingerprint[index].isWhitespace()) hexCount++
                }

                hexCount == 64
            }
            else -> false
        }
    }

    fun lookupKeyInfo(
        hexFingerprint: String,
        keyMaterial: String?
    ): Pair<String?, String>? {
        // Lowercasing lets upper- and lowercase spellings of one fingerprint share a cache entry.
        val normalizedFingerprint = hexFingerprint.lowercase()

        // A cache hit returns before keyMaterial is looked at, so a null keyMaterial still
        // succeeds for fingerprints seen before.
        cache[normalizedFingerprint]?.let { return it }

        val rawKeyBytes = keyMaterial?.toByteArray(Charsets.UTF_8) ?: return null

        // Any exception from decoding or parsing becomes null, so bad key text leads to a null
        // return and is never cached.
        val publicRing = runCatching {
            val decoder = PGPUtil.getDecoderStream(ByteArrayInputStream(rawKeyBytes))
            val objectFactory = BcPGPObjectFactory(decoder)

            var resultRing: PGPPublicKeyRing? = null

            // Reads objects until the first public or secret ring or until the stream ends; all
            // other packet objects are skipped.
            while (resultRing == null) {
                val nextObject = objectFactory.nextObject() ?: break
                if (nextObject is PGPPublicKeyRing) {
                    resultRing = nextObject
                    continue
                }
                if (nextObject is PGPSecretKeyRing) {
                    // A secret ring is reduced to a public ring built from its public keys, so
                    // both ring kinds are described the same way.
                    val publicKeys = nextObject.publicKeys
                    val publicKeysList: List<PGPPublicKey> = publicKeys.asSequence().toList()
                    val converted = PGPPublicKeyRing(publicKeysList)
                    resultRing = converted
                }
            }

            resultRing
        }.getOrNull()

        if (publicRing != null) {
            val publicKey = publicRing.publicKey

            // Caches only when the primary key can be named, so an unnamed key is parsed again on
            // every call.
            describeKey(publicKey)?.let { typeName ->
                val ringName = describeRing(KeyAlgorithm.UNKNOWN, publicRing)

                val pair = typeName to ringName
                cache[normalizedFingerprint] = pair
                return pair
            }
        }

        return null
    }
}
