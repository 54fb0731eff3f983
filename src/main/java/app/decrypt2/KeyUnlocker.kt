/*
 * Parses one stored key by its fingerprint, passing the passphrase as a char array, or null when
 * none is given.
 */
package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity

class KeyUnlocker(
    private val manager: EncDecViewModel,
    private val entity: PGPKeyEntity,
    private val passphrase: String?,
) {
    suspend fun unlock() =
        manager.repository.parseCompositeKey(entity.fingerprint, passphrase?.toCharArray())
}
