/*
 * Picks a numeric preference that a set of public key rings can agree on, reading each ring's
 * stated list from self-signatures on its primary key. updatePreference calls getPreferredValues
 * once per ring, keeps only rings that returned a list without throwing, then walks the candidate
 * list in order and returns the first acceptable value.
 */
package app.pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector

abstract class PreferenceSelector {

    companion object {
        /**
         * Candidate order matters: updatePreference returns the earliest entry that passes its
         * test.
         */
        @JvmField
        val primaryPreferences: List<Int> = listOf(9, 8, 7)

        @JvmField
        val fallbackPreferences: List<Int> = listOf(10, 9, 8)

        /**
         * Returns the first preference that equals [protectedValue] or that every key
         * stating preferences supports.
         */
        @JvmStatic
        fun updatePreference(
            preferences: List<Number>,
            someKeys: List<PGPPublicKeyRing>,
            protectedValue: Int,
            reader: (PGPSignatureSubpacketVector) -> IntArray?,
        ): Int {
            // Rings whose read throws, or that state no list (null), are dropped and place no
            // constraint on the result.
            val keyValues = someKeys.mapNotNull { runCatching { getPreferredValues(it, reader) }.getOrNull() }
            // first throws NoSuchElementException if no candidate passes. Example: preferences [9,
            // 8, 7], one ring states [8, 7], protectedValue 7 gives 9 rejected, then 8 accepted.
            return preferences.first { preference ->
                val preferenceId = preference.toInt()
                // The protected value always passes, and with no constraining rings the first
                // candidate is taken.
                preferenceId == protectedValue || keyValues.isEmpty() ||
                    keyValues.all { keyValue -> keyValue.contains(preferenceId) }
            }.toInt()
        }

        /**
         * Reads the preferences of the newest direct-key or certification self-signature
         * of the primary key that states a non-empty list.
         */
        @JvmStatic
        fun getPreferredValues(ring: PGPPublicKeyRing, reader: (PGPSignatureSubpacketVector) -> IntArray?): IntArray? {
            // Only the primary key of the ring returned by sanitizeKeyRing is searched.
            val primaryKey = sanitizeKeyRing(ring).second.publicKey
            var preferredValues: IntArray? = null
            var newestSignature: PGPSignature? = null
            for (signature in primaryKey.signatures.asSequence().filterIsInstance<PGPSignature>()) {
                if (signature.signatureType != PGPSignature.DIRECT_KEY &&
                    signature.signatureType !in PGPSignature.DEFAULT_CERTIFICATION..PGPSignature.POSITIVE_CERTIFICATION
                ) continue
                // Signatures issued by other keys are skipped, so only self-signatures count.
                if (signature.keyID != primaryKey.keyID) continue
                val hashedSubPackets = signature.hashedSubPackets ?: continue
                val values = reader(hashedSubPackets)
                // after is strict, so on equal creation times the signature met first is kept.
                if (values == null || values.isEmpty() ||
                    newestSignature != null && !signature.creationTime.after(newestSignature.creationTime)
                ) continue
                newestSignature = signature
                preferredValues = values
            }
            return preferredValues
        }
    }
}
