/*
 * Serves as the completion callback for a signing operation that yields a Result. It ends the NFC
 * scan and wipes the passphrase bytes. On success it launches CertifyKeyCoroutine in the view
 * model's scope with the current key and the result value. On failure it hands the exception to
 * showSigningError.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.keyring3.CertifyKeyCoroutine
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch

class CertifyCallback(
    private val activity: MainActivity,
    private val passphrase: ByteArray,
    private val viewModel: KeyDetailViewModel,
    private val certifierFingerprint: String,
    private val userIds: List<*>,
    private val enabled: Boolean,
) : (Result<Any?>) -> Unit {
    override fun invoke(asymmetric: Result<Any?>) {
        activity.stopNfcScan(null)
        // The passphrase is no longer needed once the operation finished
        passphrase.fill(0)
        asymmetric.onSuccess { oldEntries ->
            val key = viewModel.uiState.value.key
            // With no key loaded in uiState, the successful result is dropped and no coroutine
            // starts.
            if (key != null) {
                viewModel.viewModelScope.launch(
                    block = CertifyKeyCoroutine(
                        viewModel,
                        key,
                        certifierFingerprint,
                        oldEntries,
                        userIds,
                        enabled,
                    )
                )
            }
        }
        asymmetric.exceptionOrNull()?.let(viewModel::showSigningError)
    }
}
