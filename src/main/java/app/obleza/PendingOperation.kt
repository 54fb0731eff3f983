package app.obleza

import android.os.SystemClock

/** A pending OpenPGP operation. */
data class PendingOp(
    val opKey: String,
    val action: String,
    val input: ByteArray?,
    val cardEntityFingerprint: String,
    val armor: Boolean,
    val filename: String?,
    val recipientFingerprints: List<String>,
    val senderAddress: String?,
    val enableCompression: Boolean = false,
    val sshHash: Int = -1,
    val clientPackage: String? = null,
    val x25519SubkeyFingerprint: String? = null,
    val clientPassphrase: String? = null,
    val createdAt: Long = SystemClock.elapsedRealtime(),
)
