package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity

/**
 * What a recipient scan of an encrypted message found: a card key that can decrypt it, else a
 * software key to preselect, the scan summary, and for a hidden recipient the card key to offer.
 */
data class CardKeyMatch(
    val cardKey: PGPKeyEntity? = null,
    val softwareKeyFingerprint: String? = null,
    val summary: String? = null,
    val hasHiddenRecipient: Boolean = false,
    val hiddenCardKey: PGPKeyEntity? = null,
)
