/*
 * Holds one queued operation's inputs under opKey until an activity runs it. createdAt defaults to
 * monotonic elapsed-realtime millis.
 */
package app.keys2

import android.os.SystemClock

data class PendingOp(
    val opKey: String,
    val action: String,
    val input: ByteArray,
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
