/*
 * Pairs a key entity with its lookup result and its applied self-signature count, and toString
 * prints it under the label Resolved.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class ResolvedKey(
    val entity: PGPKeyEntity,
    val resolution: KeyLookupResult,
    val selfSignaturesApplied: Int,
) {
    override fun toString(): String =
        "Resolved(entity=$entity, resolution=$resolution, selfSignaturesApplied=$selfSignaturesApplied)"
}
