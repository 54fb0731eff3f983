package app.keys2

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Per-key database work for [ZaldaViaOpenPgpService]: kinds 0 and 1 bump the
 * key's decrypt use count, any other kind loads the key's signing defaults
 * (null when no signing defaults DAO is available).
 */
class KeyUsageCoroutine(
    val kind: Int,
    val service: ZaldaViaOpenPgpService,
    val key: PGPKeyEntity,
) {
    /**
     * Kinds 0 and 1 run identical code. The other kinds return the defaults, or null when the DAO
     * is absent.
     */
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            service.repository().keyDao.incrementDecryptUseCount(key.fingerprint)
            Unit
        }
        1 -> {
            service.repository().keyDao.incrementDecryptUseCount(key.fingerprint)
            Unit
        }
        else -> {
            service.repository().signingDefaultsDao?.forKey(key.fingerprint)
        }
    }
}
