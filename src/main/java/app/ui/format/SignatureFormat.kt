package app.ui.format

import app.pgp.KeyLineInfo

/** The line under a verified signature: the signing key ID, and the signing key's fingerprint when it differs. */
fun signatureSummary(signature: KeyLineInfo): String =
    signature.signingKeyId?.let { "${signature.keyId} · $it" } ?: signature.keyId

/** The signer line: its user ID (when known) with its key ID. */
fun signerKeySummary(keyId: String?, userId: String?): String =
    listOfNotNull(userId, keyId).joinToString(" · ")
