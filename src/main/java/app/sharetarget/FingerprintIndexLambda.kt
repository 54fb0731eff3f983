/*
 * A suspend function object that switches on mode: mode 0 indexes state.keys by fingerprint and
 * resolves state.recipients through Recipients.resolve with two view-model callbacks, and any
 * other mode returns ShareTargetViewModel.buildResult(viewModel, state).
 */
package app.sharetarget

import app.keys.KeyLookup
import app.util.Recipients
import com.zaldavia.android.data.PGPKeyEntity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class FingerprintIndexLambda(
    private val mode: Int,
    private val viewModel: ShareTargetViewModel,
    private val state: ShareTargetUiState
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (mode) {
        0 -> {
            // Index the known keys by their upper-case fingerprint
            val keysByFingerprint = state.keys.associateBy { key: PGPKeyEntity ->
                key.fingerprint.uppercase(Locale.ROOT)
            }
            Recipients.resolve(
                state.recipients,
                KeyLookup(keysByFingerprint, 9),
                ViewModelCallback(viewModel, 0),
                ViewModelCallback(viewModel, 1)
            )
        }
        else -> ShareTargetViewModel.buildResult(viewModel, state)
    }
}
