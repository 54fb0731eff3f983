package app.keys3

import com.zaldavia.android.data.PGPKeyEntity

/** Result of a key import. */
data class ImportOutcome(
    val entity: PGPKeyEntity,
    val resolution: ImportResolution,
    val selfSignaturesApplied: Int = 0,
    /** Number of subkeys added to the stored key. */
    val subkeysAdded: Int = 0,
    /** Number of secret keys that were replaced. */
    val secretsReplaced: Int = 0,
)
