/*
 * Wraps two different click flows in one no-argument function. The private constructor's action
 * code picks the flow. Each public constructor puts its arguments into the same shared untyped
 * slots (subject, handler, callback, payload, extra and the two states), and invoke casts them
 * back by action, so slot order in a constructor must match the casts in invoke. Action 0 works
 * out an expiry and passes it to one of two submit callbacks chosen by flag. Action 1 starts
 * pairing, either behind a biometric prompt or directly on the given scope.
 */
package app.keydetail

import android.content.Context
import androidx.compose.runtime.MutableState
import app.biometric.BiometricHelper
import app.keyring3.PairingJob
import app.pairing2.PairingConnector
import app.pairing2.StateSetter
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler with two modes: 0 submits the chosen expiry together with the entered text,
 * 1 starts pairing, behind a biometric prompt when one is available.
 */
class BiometricPairingAction private constructor(
    private val action: Int,
    private val subject: Any?,
    private val enabled: Boolean,
    private val handler: Any?,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>,
    private val callback: Function<*>,
    private val payload: Any?,
    private val extra: Any?,
    private val toggleState: MutableState<*>,
    private val flag: Boolean
) : () -> Unit {

    /**
     * Pairing mode: scope goes in the handler slot, pairingState and errorState fill the primary
     * and secondary states, and connector and keyboard become payload and extra.
     */
    constructor(
        context: Context,
        enabled: Boolean,
        scope: CoroutineScope,
        pairingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        onResult: (Any?) -> Unit,
        connector: PairingConnector,
        keyboard: k2.r_2,
        toggleState: MutableState<*>,
        flag: Boolean
    ) : this(1, context, enabled, scope, pairingState, errorState, onResult, connector, keyboard, toggleState, flag)

    /**
     * Submit mode: optionState and dateState become the primary and secondary states, onSubmit the
     * handler, onSubmitWithInput the callback, and textState and inputState the payload and extra.
     */
    constructor(
        keyId: String?,
        enabled: Boolean,
        flag: Boolean,
        onSubmit: (Long?, String, Boolean) -> Unit,
        onSubmitWithInput: (Long?, String?, Boolean) -> Unit,
        optionState: MutableState<ExpiryOption?>,
        dateState: MutableState<Long?>,
        toggleState: MutableState<Boolean>,
        textState: MutableState<String>,
        inputState: MutableState<String>
    ) : this(0, keyId, enabled, onSubmit, optionState, dateState, onSubmitWithInput, textState, inputState, toggleState, flag)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (action) {
            0 -> {
                val keyId = subject as String?
                val onSubmit = handler as (Long?, String, Boolean) -> Unit
                val onSubmitWithInput = callback as (Long?, String?, Boolean) -> Unit
                val textState = payload as MutableState<String>
                val inputState = extra as MutableState<String>
                val option = primaryState.value as ExpiryOption?
                // Expiry in epoch seconds: a relative option wins over a picked date (millis)
                val expiry: Long? = if (option != null) {
                    // Example: an option of 3600 seconds at 5,000,000 ms now gives 5000 + 3600 =
                    // 8600. An option whose seconds is null yields null and ignores any picked
                    // date. With no option, a picked 86,400,000 ms gives 86,400.
                    option.seconds?.let { System.currentTimeMillis() / 1000L + it }
                } else {
                    (secondaryState.value as Long?)?.let { it / 1000L }
                }
                val toggled = keyId == null && enabled && toggleState.value as Boolean
                if (flag) {
                    onSubmit(expiry, textState.value, toggled)
                } else {
                    val input = inputState.value
                    // The input is read and cleared before the callback runs, so the field is
                    // already empty when it returns; blank text such as spaces is sent as null.
                    inputState.value = ""
                    onSubmitWithInput(expiry, if (!input.isBlank()) input else null, toggled)
                }
            }
            else -> {
                val context = subject as Context
                val scope = handler as CoroutineScope
                val onResult = callback as (Any?) -> Unit
                val connector = payload as PairingConnector
                val keyboard = extra as k2.r_2
                val activity = context as? j.j_2
                val pairingState = primaryState as MutableState<Boolean>
                val errorState = secondaryState as MutableState<String?>
                // The prompt is used only when enabled is true, the context is a j.j_2 and the
                // helper reports Available; every other case pairs directly.
                if (enabled && activity != null &&
                    BiometricHelper.getBiometricStatus(context) == BiometricStatus.Available
                ) {
                    val title = context.getString(R.string.pair_biometric_title)
                    val subtitle = context.getString(R.string.pair_biometric_subtitle)
                    BiometricHelper.promptBiometricAuthentication(
                        activity,
                        title,
                        subtitle,
                        BiometricPairingSuccess(scope, pairingState, errorState, onResult, connector, keyboard, toggleState, flag),
                        StateSetter(0, errorState)
                    )
                } else {
                    // Both flags are set before the job is launched, so the state reads as pairing
                    // with no leftover error even before the job starts.
                    pairingState.value = true
                    errorState.value = null
                    scope.launch(
                        block = PairingJob(onResult, connector, keyboard, toggleState, flag, errorState, pairingState)
                    )
                }
            }
        }
    }
}
