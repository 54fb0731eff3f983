package app.pgp.ui

import app.sharetarget.KeyUpdatedResult
import app.sharetarget.ShareTargetViewModel
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/** Unlocks the share target's signing key [entity] with [passphrase] (ShareTargetViewModel.unlockSigningKey). */
fun KeyOperationCoroutine(
    viewModel: ShareTargetViewModel,
    entity: PGPKeyEntity,
    passphrase: String?,
    continuation: Any?,
): suspend CoroutineScope.() -> KeyUpdatedResult = {
    ShareTargetViewModel.unlockSigningKey(viewModel, entity, passphrase)
}
