/*
 * Decides how to open a pass entry. When the biometric preference is on and the activity reports
 * biometrics as Available, it shows a biometric prompt whose success handler receives the store,
 * key and state values. Otherwise it blanks the UI state and launches the decrypt job at once. The
 * class stands in as a reference to gateThenDecrypt, so it can be passed as a no-argument
 * callback.
 */
package app.passentry

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.common.CompositeKeysCallback
import app.keydetail.Availability
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import app.pass.store.PassStoreRef
import com.zaldavia.android.crypto.pass.PassStoreService
import app.keyring3.KeyRepository
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

class PassEntryGateAction(
    @JvmField val preferences: SharedPreferences,
    @JvmField val activity: MainActivity?,
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val uiState: MutableState<Any?>,
    @JvmField val storeRef: PassStoreRef,
    @JvmField val entryPath: String,
    @JvmField val entryLabel: String,
    @JvmField val keyRepository: KeyRepository,
    @JvmField val enabled: Boolean,
    @JvmField val keyId: String,
    @JvmField val passphrase: String,
    @JvmField val contentState: MutableState<Any?>,
    @JvmField val storeService: PassStoreService,
    @JvmField val storeId: String,
    @JvmField val errorState: MutableState<Any?>,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "gateThenDecrypt",
    "PassEntryScreen\$gateThenDecrypt(Landroid/content/SharedPreferences;Lcom/zaldavia/android/MainActivity;Landroid/content/Context;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/zaldavia/android/crypto/pass/PassStoreRef;Ljava/lang/String;Ljava/lang/String;Lcom/zaldavia/android/data/repository/KeyRepository;ZLjava/lang/String;Ljava/lang/String;Landroidx/compose/runtime/MutableState;Lcom/zaldavia/android/crypto/pass/PassStoreService;Ljava/lang/String;Landroidx/compose/runtime/MutableState;)V",
    0,
), Function0<Any?> {
    override fun invoke(): Any? {
        // Defaults to true, so a missing preference still asks for biometrics.
        val showBiometricOption = preferences.getBoolean("biometric_pass_store", true)
        // Ask for biometrics first when enabled and available; otherwise decrypt right away.
        if (showBiometricOption && activity != null && c3.c_2.C(activity) == Availability.Available) {
            // Gets title and subtitle from resources. The success handler takes every field except
            // preferences, activity and context, so decryption continues from there once
            // authentication succeeds.
            c3.c_2.y(
                activity,
                context.getString(R.string.pass_entry_biometric_title),
                context.getString(R.string.pass_entry_biometric_subtitle),
                PassEntryBiometricSuccess(
                    scope, uiState, storeRef, entryPath, entryLabel, keyRepository, enabled,
                    keyId, passphrase, contentState, storeService, storeId, errorState,
                ),
                CompositeKeysCallback(16),
            )
        } else {
            // The UI state is set to BlankState before the job starts, so the old content is
            // cleared even before the job updates anything.
            uiState.value = BlankState
            // The job is launched in scope and receives the same three MutableStates. invoke
            // returns Unit at once, without waiting for it to finish.
            rb.b0_2.v(
                scope,
                null,
                null,
                PassEntryDecryptJob(
                    storeRef, entryPath, entryLabel, keyRepository, enabled, keyId, passphrase,
                    uiState, contentState, storeService, storeId, errorState, null,
                ),
                3,
            )
        }
        return Unit
    }
}
