/*
 * Starts certification of the key on screen by one of two paths. A certifier that appears in the
 * UI state's certifier choices, is card-backed and has no local key pair goes through the
 * activity's card operation, and a result handler receives the passphrase bytes. Any other
 * certifier goes to a KeyDetailsLoader coroutine on the view model's scope. Both paths set the
 * view model to loading and clear its error before any work starts.
 */
package app.keydetail

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.pgp.KeyListEvent
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch
import java.util.Arrays

class CertifyKeyCallback(
    private val signingKey: PGPKeyEntity,
    private val viewModel: KeyDetailViewModel,
    private val activity: MainActivity?,
    private val errorMessage: String,
    private val keyListState: State<KeyDetailUiState>,
    private val keyName: String,
) : Function6<Any?, Any?, Any?, Any?, Any?, Any?, Unit> {

    /**
     * The six untyped arguments are cast by position: certifier fingerprint, optional passphrase,
     * user ID list, KeyListEvent, optional Long and Boolean. A caller that passes another order or
     * type gets a ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?) {
        val certifierFp = p1 as String
        val passphrase = p2 as String?
        @Suppress("UNCHECKED_CAST")
        val uids = p3 as List<String>
        val level = p4 as KeyListEvent
        val creationTime = p5 as Long?
        val adding = p6 as Boolean
        // This is null when the fingerprint is not among the current certifier choices, and a null
        // here sends the request down the loader path.
        val selectedKey = keyListState.value.certifierChoices.firstOrNull {
            it.fingerprint == certifierFp
        }
        val viewModel = viewModel
        // Card-backed certifier keys without a local key pair are handled by the activity.
        if (selectedKey != null && (
                    selectedKey.isCardBacked()) && !selectedKey.isKeyPair()
        ) {
            val targetFingerprint = signingKey.fingerprint
            // A null passphrase becomes an empty array, so the card action and the result handler
            // always receive bytes.
            val passphraseBytes = (passphrase ?: "").toByteArray(
                Charsets.UTF_8,
            )
            viewModel.state.value = viewModel.state.value.copy(isLoading = true, error = null)
            val target: KeyDetailViewModel = viewModel
            val started = activity?.launchCardOperation(
                CertifyKeyAction(
                    certifierFingerprint = certifierFp,
                    userId = keyName,
                    targetFingerprint = targetFingerprint,
                    passphrase = passphraseBytes,
                    userIds = uids,
                    algorithm = level,
                    expirationTime = creationTime,
                    replace = adding,
                ),
                null,
                CertifyResultHandler(
                    activity = activity,
                    sensitiveBytes = passphraseBytes,
                    viewModel = target,
                    certifierFingerprint = certifierFp,
                    userIds = uids,
                    publish = adding,
                ),
            )
            // Null means there is no activity and false means the launch was refused. In both
            // cases the handler never runs, so the bytes are zeroed here and the error message
            // goes to onError.
            if (started != true) {
                Arrays.fill(passphraseBytes, 0.toByte())
                target.onError(
                    IllegalStateException(
                        errorMessage,
                    ),
                )
            }
        } else {
            val key = viewModel.state.value.key
            // With no key loaded, nothing is launched and the loading flag is left as it was.
            if (key != null) {
                viewModel.state.value = viewModel.state.value.copy(isLoading = true, error = null)
                viewModel.viewModelScope.launch(
                    block = KeyDetailsLoader(
                        viewModel = viewModel,
                        key = key,
                        fingerprint = certifierFp,
                        passphrase = passphrase,
                        currentUserIds = uids,
                        algorithm = level,
                        creationTime = creationTime,
                        serialNumber = adding,
                    ),
                )
            }
        }
    }
}
