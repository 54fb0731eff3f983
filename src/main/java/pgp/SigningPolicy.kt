package pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing

typealias SignatureStatus = app.pgp.SignatureStatus

/** Whether the share target may offer to sign what it encrypts. */
object SigningPolicy {
    /** Signing is offered when the message goes to at least one recipient key. */
    @JvmStatic
    fun isSigningAllowed(recipientKeys: List<PGPPublicKeyRing>, overrides: Map<String, Any?>, options: Map<String, Any?>): Boolean =
        recipientKeys.isNotEmpty()
}
