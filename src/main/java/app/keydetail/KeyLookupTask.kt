package app.keydetail

import sshkey.KeyCodec
import com.zaldavia.android.data.PGPKeyEntity
import keyring.exportSecretKeyRing
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.bcpg.S2K

/**
 * Background lookups for a single key. [kind] selects the lookup:
 * 0 builds an identity from the stored key bytes, 1 runs the key check,
 * 2 exports the secret key ring, 3 lists the subkeys that are not expired,
 * anything else counts the secret keys that hold private material.
 */
class KeyLookupTask(
    private val repository: KeyDetailViewModel,
    private val keyEntity: PGPKeyEntity,
    private val kind: Int
) : suspend CoroutineScope.() -> Any? {
    /**
     * Every branch is wrapped in runCatching, so a thrown error gives null, false, an empty list
     * or 0 instead of propagating.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> runCatching {
            val keyData = repository.keyManager.loadKeyBytes(keyEntity.fingerprint)
            keyData?.let { data ->
                val keyInfo = KeyCodec.parseKeyInfo(data)
                keyInfo?.let { info ->
                    val publicKey = KeyCodec.findSubkey(info.keyId)
                    // The identity uses the email, or the user name when the email is blank.
                    publicKey?.let { key ->
                        val identity = KeyCodec.createIdentity(
                            key = key,
                            userId = keyEntity.userEmail.ifBlank { keyEntity.userName }
                        )
                        identity
                    }
                }
            }
        }.getOrNull()

        1 -> runCatching {
            repository.keyManager.checkKey(keyEntity)
        }.getOrDefault(false)

        2 -> runCatching {
            val ring = repository.keyManager.loadSecretKeyRing(keyEntity.fingerprint)
            // A missing ring returns null, the same result as a failure.
            if (ring == null) null else exportSecretKeyRing(ring)
        }.getOrNull()

        3 -> runCatching {
            val ring = repository.keyManager.loadSecretKeyRing(keyEntity.fingerprint)
            if (ring == null) {
                emptyList()
            } else {
                val now = System.currentTimeMillis()
                // The master key is skipped. validSeconds 0 means no expiry; otherwise a key
                // created at 1,000,000 ms with 3600 s expires at 4,600,000 ms.
                ring.secretKeys.asSequence()
                    .filter { !it.isMasterKey }
                    .map { it.publicKey }
                    .filter { key -> key.validSeconds == 0L || key.creationTime.time + key.validSeconds * 1000 > now }
                    .map { it.keyID }
                    .toList()
            }
        }.getOrDefault(emptyList())

        else -> runCatching {
            val ring = repository.keyManager.loadSecretKeyRing(keyEntity.fingerprint)
            ring?.secretKeys?.asSequence()?.count { key ->
                val s2K = key.s2K
                // GNU dummy S2K marks stubs whose private part is missing or held on a card
                val isStub = if (s2K != null && s2K.type == S2K.GNU_DUMMY_S2K) {
                    // Stubs with no private key or held on a card never count; other dummy modes
                    // count unless the private key is empty.
                    when (s2K.protectionMode) {
                        S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY, S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD -> true
                        else -> key.isPrivateKeyEmpty
                    }
                } else {
                    key.isPrivateKeyEmpty
                }
                !isStub
            } ?: 0
        }.getOrDefault(0)
    }
}
