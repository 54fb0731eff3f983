package app.keydetail

import app.pgp.BindingStatus
import app.pgp.KeyLocation

/** Domain model for displaying subkey information */
data class SubkeyDisplayInfo(
    val fingerprint: String,
    val keyId: String,
    val algorithmLabel: String,
    val capabilities: Int,
    val createdAt: Long,
    val expiresAt: Long?,
    val isRevoked: Boolean,
    val isCardBacked: Boolean,
    val secretLocation: KeyLocation? = null,
    val issue: BindingStatus? = null,
    /** Whether the user can adjust this subkey's expiry. */
    val expiryEditable: Boolean = false,
)
