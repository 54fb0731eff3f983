package app.pairing3

import app.pairing.PairingSession

/**
 * A pairing [attempt] together with the connected [peer]'s address label.
 */
class PeerAttemptResult(
    val attempt: PairingSession,
    val peer: String,
    val verified: Boolean,
) : PeerLinkResult()
