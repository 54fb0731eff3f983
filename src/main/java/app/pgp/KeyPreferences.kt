package app.pgp

import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector

/**
 * User's algorithm preferences embedded in a key ring's most recent
 * self-signature.
 */
sealed class KeyPreferences {

    companion object {
        /**
         * Returns the first value from [values] that either equals [fallback] or is
         * supported by all given [keyRings] whose preferences could be read.
         */
        fun findMatchingValue(values: List<Int>, keyRings: List<PGPPublicKeyRing>, fallback: Int, extract: (PGPSignatureSubpacketVector) -> IntArray?): Int {
            // Rings whose preferences throw or are missing are skipped, so they place no
            // constraint on the choice.
            val prefs = buildList<IntArray> {
                keyRings.forEach { ring ->
                    runCatching { getLatestPreferences(ring, extract) }.getOrNull()?.let(::add)
                }
            }
            // Throws NoSuchElementException if nothing matches. Example: values [9, 8] with prefs
            // [[8], [8, 9]] gives 8, and fallback 9 gives 9.
            return values.first { value -> value == fallback || prefs.all { value in it } }
        }

        /**
         * Preferred symmetric algorithms, most preferred first.
         */
        val preferredValues = listOf(SymmetricKeyAlgorithmTags.AES_256, SymmetricKeyAlgorithmTags.AES_192, SymmetricKeyAlgorithmTags.AES_128)

        /** Gets the preferences from the latest self-signature on the primary key of a key ring */
        fun getLatestPreferences(ring: PGPPublicKeyRing, extract: (PGPSignatureSubpacketVector) -> IntArray?): IntArray? {
            val key = ring.normal().second.publicKey
            var latest: PGPSignature? = null
            var prefs: IntArray? = null
            for (signature in key.signatures.asSequence().filterIsInstance<PGPSignature>()) {
                // Only direct-key signatures and certifications from default through positive
                // count.
                if (signature.signatureType != PGPSignature.DIRECT_KEY &&
                    signature.signatureType !in PGPSignature.DEFAULT_CERTIFICATION..PGPSignature.POSITIVE_CERTIFICATION
                ) continue
                // Only self-signatures made by the primary key are considered.
                if (signature.keyID != key.keyID) continue
                val sp = signature.hashedSubPackets ?: continue
                val values = extract(sp)
                // Skips signatures without these preferences; on equal creation times the first
                // one seen wins.
                if (values == null || values.isEmpty() ||
                    latest != null && !signature.creationTime.after(latest.creationTime)
                ) continue
                latest = signature
                prefs = values
            }
            return prefs
        }

        /**
         * Preferred algorithm ids, most preferred first.
         */
        val defaultValues = listOf(10, 9, 8)
    }
}
