package app.pairing2

import app.pairing3.PairSession

/**
 * A pairing [session] with [peer], a label for the other side.
 */
class PairingSessionEvent(
    val session: PairSession,
    val peer: String,
) : ActionSource()
