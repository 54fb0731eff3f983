package app.pairing3

import app.pairing.SecureSession

/** A peer [session] plus the connected [peer]'s address label. */
class PeerSessionResult(
    val session: SecureSession,
    val peer: String,
) : PeerLinkResult()
