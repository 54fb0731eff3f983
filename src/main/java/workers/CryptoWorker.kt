package workers

import app.mime.parseMimeMessage
import app.pgp.DecryptResult
import app.sharetarget.SecretKeyRingState
import kotlinx.coroutines.CoroutineScope

/**
 * The share target's CPU work, by [kind]: 11 whether an unlocked ring ([subject], a
 * [SecretKeyRingState]) holds a secret key that can sign here; 12 the MIME message a decryption
 * ([subject], a DecryptResult) holds, or null when its data is no MIME message.
 */
fun CryptoWorker(subject: Any?, continuation: Any?, kind: Int): suspend CoroutineScope.() -> Any? = {
    when (kind) {
        11 -> keys.signingSecretKey((subject as SecretKeyRingState).ring) != null
        12 -> parseMimeMessage((subject as DecryptResult).data)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
