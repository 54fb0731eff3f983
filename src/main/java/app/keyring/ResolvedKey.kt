package app.keyring

import com.zaldavia.android.data.PGPKeyEntity

/** A key entity together with how it was resolved. */
data class ResolvedKey(
    val entity: PGPKeyEntity,
    val resolution: KeyResolution,
    val selfSignaturesApplied: Int,
) {
    /**
     * Prints under the name Resolved rather than ResolvedKey, keeping all three fields.
     */
    override fun toString(): String =
        "Resolved(entity=$entity, resolution=$resolution, selfSignaturesApplied=$selfSignaturesApplied)"
}
