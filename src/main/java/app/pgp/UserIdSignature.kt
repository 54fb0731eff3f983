package app.pgp

import org.bouncycastle.openpgp.PGPSignature

/**
 * A user ID paired with a signature, if any.
 */
class UserIdSignature(val userId: String, val signature: PGPSignature?)
