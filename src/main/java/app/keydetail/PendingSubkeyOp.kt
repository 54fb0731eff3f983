package app.keydetail

import app.dorlelor.RevocationReason

/** A pending operation on one subkey. */
data class PendingSubkeyOp(
    val kind: SubkeyAction,
    val subkeyFingerprint: String,
    val reason: RevocationReason?,
    val comment: String?,
    val passphrase: String?,
)
