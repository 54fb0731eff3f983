package app.pgp

import app.keyring.TrustLevel

/**
 * How well the certifier checked the user IDs it certifies: a generic (0x10), casual (0x12) or
 * positive (0x13) certification; [trust] is the level KeyDetailViewModel.certifyKey makes it from.
 */
enum class CertifyLevel(val trust: TrustLevel) {
    GENERIC(TrustLevel.UNKNOWN),
    CASUAL(TrustLevel.UNVERIFIED),
    POSITIVE(TrustLevel.VERIFIED),
}
