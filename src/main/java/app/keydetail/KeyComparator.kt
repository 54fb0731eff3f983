package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity

internal class KeyComparator(private val keyRing: KeyringUiState, private val mode: Int) : Comparator<PGPKeyEntity> {

    /**
     * Names compare lowercased; any mode other than 0 or 1 sorts by name descending.
     */
    override fun compare(a: PGPKeyEntity, b: PGPKeyEntity): Int = when (mode) {
        // By display name, ascending
        0 -> compareValues(keyRing.displayName(a).lowercase(), keyRing.displayName(b).lowercase())
        // By the manual order; keys missing from it go last
        1 -> {
            // All fingerprints absent from manualOrder share Int.MAX_VALUE and so compare equal.
            fun pos(f: String) = keyRing.manualOrder.indexOf(f).takeIf { it >= 0 } ?: Int.MAX_VALUE
            compareValues(pos(a.fingerprint), pos(b.fingerprint))
        }
        // By display name, descending
        else -> compareValues(keyRing.displayName(b).lowercase(), keyRing.displayName(a).lowercase())
    }
}
