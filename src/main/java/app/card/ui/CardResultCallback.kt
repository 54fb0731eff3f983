/*
 * Writes the outcome of a card action or a settings toggle into a Compose state holder, reading
 * the value according to an integer kind fixed at construction. Kinds 0 to 4 take a Result: a
 * success payload is cast to that kind's type and wrapped in a UI state, and a failure message is
 * localized by CardErrorMessages, with a per-kind fallback string. Every other kind takes a
 * Boolean, stores it in the holder and persists it to shared preferences.
 */
package app.card.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import openpgp.card.CardInfo
import openpgp.card.DecryptionOutput
import app.connectivity.onOfflineModeChanged
import app.errors.CardErrorMessages
import app.offline.OfflineMode
import com.zaldavia.android.R

class CardResultCallback(
    private val stateHolder: MutableState<Any?>,
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Builds the same object as the primary constructor; only the argument order differs.
     */
    constructor(context: Context, stateHolder: MutableState<Any?>, kind: Int) : this(stateHolder, context, kind)

    override fun invoke(value: Any?) {
        when (kind) {
            // A value that is not a Result, or a payload that is not a DecryptionOutput, throws
            // ClassCastException; a success holding null changes nothing.
            0, 1 -> {
                (value as Result<*>).getOrNull()?.let { output ->
                    stateHolder.value =
                        PlaintextResult(
                            (output as DecryptionOutput)
                                .bytes
                                .toString(Charsets.UTF_8),
                        )
                }
                (value as Result<*>).exceptionOrNull()?.let { error ->
                    stateHolder.value =
                        Failed(
                            CardErrorMessages.localize(context, error.message)
                                ?: context.getString(R.string.card_decrypt_failed_generic),
                        )
                }
            }
            // The success payload is ignored; any non-null payload means the PIN changed.
            2 -> {
                (value as Result<*>).getOrNull()?.let { stateHolder.value = PinChanged }
                (value as Result<*>).exceptionOrNull()?.let { error ->
                    stateHolder.value =
                        PinChangeFailed(
                            CardErrorMessages.localize(context, error.message)
                                ?: context.getString(R.string.card_pin_change_failed_generic),
                        )
                }
            }
            3 -> {
                (value as Result<*>).getOrNull()?.let { cardInfo ->
                    stateHolder.value = Found(cardInfo as CardInfo)
                }
                (value as Result<*>).exceptionOrNull()?.let { error ->
                    stateHolder.value =
                        ImportError(
                            CardErrorMessages.localize(context, error.message)
                                ?: context.getString(R.string.card_scan_read_failed),
                        )
                }
            }
            4 -> {
                (value as Result<*>).getOrNull()?.let { output ->
                    stateHolder.value = ArmoredResult(output as String)
                }
                (value as Result<*>).exceptionOrNull()?.let { error ->
                    stateHolder.value =
                        SignFailed(
                            CardErrorMessages.localize(context, error.message)
                                ?: context.getString(R.string.card_sign_failed_generic),
                        )
                }
            }
            // The holder updates at once, while apply() writes the preference in the background.
            5 -> {
                val newValue = value as Boolean
                stateHolder.value = newValue
                context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("disable_destructive_actions", newValue).apply()
            }
            // If preferences() returns null the save is skipped, but the in-memory flag and
            // onOfflineModeChanged still run, and the notice comes only after the flag is set.
            6 -> {
                val newValue = value as Boolean
                stateHolder.value = newValue
                OfflineMode.preferences()?.edit()?.putBoolean("offline_mode_enabled", newValue)?.apply()
                OfflineMode.enabled.value = newValue
                onOfflineModeChanged(context)
            }
            // Both kinds write the same update-check key.
            7, 8 -> {
                val newValue = value as Boolean
                stateHolder.value = newValue
                context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("update_check_enabled", newValue).apply()
            }
            else -> {
                // Every unlisted kind lands here, negatives included; the application context
                // opens the same zaldavia_prefs file as the other kinds.
                val newValue = value as Boolean
                stateHolder.value = newValue
                context.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("proxy_onion_mirror", newValue).apply()
            }
        }
    }
}
