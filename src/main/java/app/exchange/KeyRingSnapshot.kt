package app.exchange

import app.keyring3.KeyRepository2
import app.scanner.KeyRingEntry
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The public key of [entity] as it goes into the Exchange tab's QR codes: its armored public ring
 * (UTF-8 bytes), read from the keyring. [policy] is the QR policy the codes are cut for.
 */
class KeyRingSnapshot(
    private val keyRepository: KeyRepository2,
    private val entity: PGPKeyEntity,
    val policy: KeyRingEntry,
) {
    suspend fun export(): ByteArray = withContext(Dispatchers.IO) {
        val armored = keyRepository.exportPublicKey(entity.fingerprint)
            ?: throw IllegalStateException("no public key ring for ${entity.fingerprint}")
        armored.toByteArray(Charsets.UTF_8)
    }
}
