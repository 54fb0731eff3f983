package app.pairing2

import app.pairing3.PairingSession

/**
 * The joiner's pairing [attempt] with [peer], a label for the host.
 */
class PairingAttemptEvent(
    val attempt: PairingSession,
    val peer: String,
    val encrypted: Boolean,
) : ActionSource()
