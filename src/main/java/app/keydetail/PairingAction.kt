/*
 * Provides one no-argument action with two behaviours chosen by kind, each set up by its own
 * public constructor that casts its typed arguments into shared untyped fields. Kind 0 computes an
 * expiry in epoch seconds from either a chosen period or a picked date, then passes it with a text
 * value and a flag to one of two callbacks. Kind 1 starts pairing behind a biometric prompt when
 * possible. Otherwise it sets the expiry state to true, clears expiryMillis and launches
 * EncryptDataCoroutine directly.
 */
package app.keydetail

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.encrypt.EncryptDataCoroutine
import app.keys.scan.MessageSetter
import app.pairing.PairingOptions
import app.pairing2.FileNameBuilder
import app.pairing3.PairingClient
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fields hold different things per kind, and invoke casts them back to the types its matching
 * public constructor stored, so kind and field contents must stay in step.
 */
class PairingAction private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val enabled: Boolean,
    private val biometricRequired: Boolean,
    private val secondary: Any?,
    private val callback: Any?,
    private val expiry: MutableState<Any?>,
    private val expiryMillis: MutableState<Any?>,
    private val timeState: MutableState<Any?>,
    private val state: Any?,
    private val result: Any?,
) : () -> Unit {
    // kind 0: submits the chosen expiry, in seconds, to one of two callbacks.
    @Suppress("UNCHECKED_CAST")
    constructor(
        text: String?,
        enabled: Boolean,
        biometricRequired: Boolean,
        secondary: (Long?, String?, Boolean) -> Unit,
        callback: (Long?, String?, Boolean) -> Unit,
        expiry: MutableState<ExpiryPeriod?>,
        expiryMillis: MutableState<Long?>,
        timeState: MutableState<Boolean>,
        state: MutableState<String?>,
        result: MutableState<String>,
    ) : this(
        0, text, enabled, biometricRequired, secondary, callback,
        expiry as MutableState<Any?>, expiryMillis as MutableState<Any?>, timeState as MutableState<Any?>,
        state, result,
    )

    // kind 1: starts pairing, behind a biometric prompt when that is enabled and available.
    @Suppress("UNCHECKED_CAST")
    constructor(
        context: Context,
        enabled: Boolean,
        scope: CoroutineScope,
        expiry: MutableState<Boolean>,
        expiryMillis: MutableState<String?>,
        callback: (String) -> Unit,
        state: PairingClient,
        result: PairingOptions,
        timeState: MutableState<Boolean>,
        biometricRequired: Boolean,
    ) : this(
        1, context, enabled, biometricRequired, scope, callback,
        expiry as MutableState<Any?>, expiryMillis as MutableState<Any?>, timeState as MutableState<Any?>,
        state, result,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            val timeText = primary as String?
            val subkeyError = secondary as (Long?, String?, Boolean) -> Unit
            val callback = callback as (Long?, String?, Boolean) -> Unit
            val period = expiry.value as ExpiryPeriod?
            // A chosen period counts from now; otherwise a picked date is used.
            val exp = if (period != null) {
                // With now at 1,000,000 ms and period.seconds 60, exp is 1000 + 60 = 1060. A
                // period whose seconds is null gives a null expiry, and a picked date in
                // milliseconds is divided by 1000.
                period.seconds?.let { System.currentTimeMillis() / 1000L + it }
            } else {
                (expiryMillis.value as Long?)?.let { it / 1000L }
            }
            // True only when no text was given, the action is enabled and timeState holds true.
            val im = timeText == null && enabled && timeState.value as Boolean
            // With biometricRequired set, the secondary callback gets state's value as it is.
            // Otherwise callback gets result's value, with a blank string turned into null.
            if (biometricRequired) {
                subkeyError(exp, (state as MutableState<String?>).value, im)
            } else {
                callback(exp, (result as MutableState<String>).value.ifBlank { null }, im)
            }
        } else {
            val context = primary as Context
            val scope = secondary as CoroutineScope
            val onPaired = callback as (String) -> Unit
            val client = state as PairingClient
            val options = result as PairingOptions
            val activity = context as? FragmentActivity
            // The prompt is used only when all three conditions hold. If any fails, pairing starts
            // at once without authentication.
            if (enabled && activity != null && FileNameBuilder.biometricStatus(context) == CheckOutcome.Available) {
                val title = context.getString(R.string.pair_biometric_title)
                val subtitle = context.getString(R.string.pair_biometric_subtitle)
                // BiometricPairingCallback receives the same states and pairing inputs as the
                // direct path. MessageSetter, built from expiryMillis and 1, is passed as the last
                // argument.
                FileNameBuilder.authenticate(
                    activity, title, subtitle,
                    BiometricPairingCallback(scope, expiry, expiryMillis, onPaired, client, options, timeState, biometricRequired),
                    MessageSetter(expiryMillis, 1),
                )
            } else {
                // Both writes happen before the launch, so they are in place when
                // EncryptDataCoroutine starts.
                expiry.value = true
                expiryMillis.value = null
                scope.launch(
                    block = EncryptDataCoroutine(onPaired, client, options, timeState, biometricRequired, expiryMillis, expiry),
                )
            }
        }
    }
}
