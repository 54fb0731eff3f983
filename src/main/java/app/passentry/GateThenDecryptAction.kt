/*
 * Gates decryption of a pass entry behind a biometric prompt when it can. If the stored preference
 * allows it and the activity reports biometrics as available, the prompt is shown with an
 * ItemResult built from the same inputs as its success callback. Otherwise the status is cleared
 * to BlankState and decryptAndStore runs at once in a coroutine. Both paths hand the same store,
 * key and state arguments onward, with entryAlias passed as keyAlias2.
 */
package app.passentry

import androidx.compose.runtime.MutableState
import app.share.SwitchFunction2
import android.content.Context
import android.content.SharedPreferences
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.store.model.PassStoreRef
import app.store.model.PassStoreService
import app.pairing2.FileNameBuilder
import app.keys3.KeyRepository
import app.keydetail.KeyAvailability

internal class GateThenDecryptAction(
    private val preferences: SharedPreferences,
    private val activity: MainActivity?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val status: MutableState<PassUiState?>,
    private val store: PassStoreRef?,
    private val storeName: String,
    private val storePath: String,
    private val keyRepository: KeyRepository?,
    private val useBiometric: Boolean,
    private val keyAlias: String,
    private val passphrase: String,
    private val resultState: MutableState<PassUiState?>,
    private val storeService: PassStoreService,
    private val entryAlias: String,
    private val errorState: MutableState<PassUiState?>,
) : () -> Unit {
    override fun invoke() {
        // A missing preference counts as enabled, so the prompt path is the default.
        val biometricEnabled = preferences.getBoolean("biometric_pass_store", true)
        // All three checks must pass. A null activity, or any availability other than Available,
        // falls through to decrypting without a prompt.
        if (biometricEnabled && activity != null &&
            FileNameBuilder.biometricAvailability(activity) == KeyAvailability.Available
        ) {
            // Nothing is decrypted and no state is set here on this path. The work waits for the
            // prompt's success callback.
            FileNameBuilder.showBiometricPrompt(
                activity = activity,
                title = context.getString(R.string.pass_entry_biometric_title),
                subtitle = context.getString(R.string.pass_entry_biometric_subtitle),
                onSuccess = ItemResult(
                    scope = scope,
                    status = status,
                    store = store,
                    storeName = storeName,
                    storePath = storePath,
                    keyManager = keyRepository,
                    useBiometric = useBiometric,
                    keyAlias = keyAlias,
                    passphrase = passphrase,
                    resultState = resultState,
                    storeService = storeService,
                    keyAlias2 = entryAlias,
                    errorState = errorState,
                ),
                onFail = SwitchFunction2(23),
            )
        } else {
            // The status becomes BlankState before the coroutine is launched, so it is already set
            // when decryptAndStore starts.
            status.value = BlankState
            scope.launch {
                decryptAndStore(
                    store = store,
                    storeName = storeName,
                    storePath = storePath,
                    keyManager = keyRepository,
                    useBiometric = useBiometric,
                    keyAlias = keyAlias,
                    passphrase = passphrase,
                    status = status,
                    resultState = resultState,
                    storeService = storeService,
                    keyAlias2 = entryAlias,
                    errorState = errorState,
                )
            }
        }
    }
}
