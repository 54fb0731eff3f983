/*
 * Handles the result of a certification request. It always clears the activity's pending callback
 * and zeroes the sensitive bytes first; then on success it launches a CertifyUserIdsTask with the
 * returned list, and on failure it passes the error to the view model.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.keys3.CertifyUserIdsTask
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch

internal class CertifyResultHandler(
    private val activity: MainActivity,
    private val sensitiveBytes: ByteArray,
    private val viewModel: KeyDetailViewModel,
    private val certifierFingerprint: String,
    private val userIds: List<String>,
    private val publish: Boolean,
) : (Result<List<*>>) -> Unit {
    override operator fun invoke(result: Result<List<*>>) {
        activity.setPendingCallback(null)
        sensitiveBytes.fill(0.toByte())
        result.onSuccess { made ->
            val key = viewModel.uiState.value.key
            // No task starts if no key is loaded when the result arrives.
            if (key != null) {
                viewModel.viewModelScope.launch(
                    block = CertifyUserIdsTask(viewModel, key, certifierFingerprint, made, userIds, publish, null),
                )
            }
        }.onFailure { viewModel.handleError(it) }
    }
}
