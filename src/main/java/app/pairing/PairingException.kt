/*
 * An IOException that also carries the PairingFailure explaining why pairing stopped.
 */
package app.pairing

import java.io.IOException

class PairingException(
    val failure: PairingFailure,
    message: String,
) : IOException(message)
