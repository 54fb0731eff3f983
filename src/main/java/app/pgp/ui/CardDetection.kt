package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity

/**
 * OpenPGP-card detection result.
 */
data class CardDetection(
    /** key matched to the card, or null */
    val cardMatch: PGPKeyEntity? = null,
    /** fingerprint of a matching software key, if any */
    val softwareMatchFp: String? = null,
    val isPassword: Boolean = false,
    val hidden: Boolean = false,
    val hiddenCard: PGPKeyEntity? = null,
)
