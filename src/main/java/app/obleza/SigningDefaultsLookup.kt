/*
 * Index 0 records one use of the key's fingerprint, and both 1 and 2 raise its decrypt use count.
 * Any other value looks up the signing defaults stored for that fingerprint. The first three
 * branches return Unit. The lookup returns null when the repository has no signing defaults DAO.
 */
package app.obleza

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.CoroutineScope

/** Runs one of four repository tasks for the key [description], chosen by [startIndex]. */
class SigningDefaultsLookup(
    val packageName: ZaldaViaOpenPgpService,
    val description: PGPKeyEntity,
    val startIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Negative values also fall through to the lookup branch.
        when (this.startIndex) {
            0 -> {
                this.packageName.keyRepository().recordKeyUse(
                    listOf(this.description.fingerprint)
                )
                return Unit
            }

            1 -> {
                this.packageName.keyRepository().keyDao.incrementDecryptUseCount(
                    this.description.fingerprint
                )
                return Unit
            }

            2 -> {
                this.packageName.keyRepository().keyDao.incrementDecryptUseCount(
                    this.description.fingerprint
                )
                return Unit
            }

            else -> {
                val unlockSession = this.packageName.keyRepository().signingDefaultsDao

                return unlockSession?.forKey(this.description.fingerprint)
            }
        }

    }
}
