package app.share

import app.pgp.KeyAlgorithm
import com.zaldavia.android.data.PGPKeyEntity
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Normalizes fingerprints to uppercase for consistent map lookups. Depending on [id] it either tells whether the
 * key uses the ML-KEM-768 + X25519 algorithm, or returns a display label: the fallback chain prefers a user
 * ID and then a short fingerprint before showing the raw key identifier.
 */
class FingerprintLookup(
    @JvmField val keysByFingerprint: LinkedHashMap<String, PGPKeyEntity>,
    @JvmField val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val fp = p1 as String
        // Map keys must already be uppercase; Locale.ROOT keeps the case mapping independent of
        // the device locale.
        val entity = keysByFingerprint[fp.uppercase(Locale.ROOT)]
        return when (id) {
            // An unknown fingerprint yields false here, but in the label branch the input is
            // returned unchanged.
            1, 2, 4 -> entity?.algorithm == KeyAlgorithm.MLKEM768_X25519_V4
            else -> entity?.let { it.userID.takeUnless { userID -> userID.isBlank() } ?: it.shortFingerprint } ?: fp
        }
    }
}
