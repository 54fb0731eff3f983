/*
 * Routes the untyped result of a settings or smart-card operation into a Compose MutableState,
 * choosing the branch by the integer kind fixed at construction. Toggle kinds cast the value to
 * Boolean, show it in the state first and then persist it to shared preferences. Card kinds expect
 * a Kotlin Result and map success to a result object and failure to a failure object carrying a
 * localized message. The export kind may delay its state update until a biometric prompt succeeds.
 */
package app.onboarding

import com.zaldavia.android.R

/**
 * Strategy for handling results from various Settings operations.
 */
class SettingsResultHandler(
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val context: android.content.Context,
    private val kind: Int
) : (Any) -> Unit {

    /**
     * Same handler with the first two arguments swapped; it delegates unchanged to the primary
     * constructor.
     */
    constructor(context: android.content.Context, state: androidx.compose.runtime.MutableState<Any?>, kind: Int) : this(state, context, kind)

    // region Private API

    private fun messageFor(throwable: Throwable, fallbackRes: Int): String =
        crypto.errors.ErrorMessages.localized(context, throwable.message) ?: context.getString(fallbackRes)
    // endregion

    // region Internal API

    override fun invoke(value: Any) {
        // Each branch casts value to the type its kind expects, so passing the wrong type throws
        // ClassCastException before any state changes.
        when (kind) {
            KIND_DISABLE_DESTRUCTIVE -> {
                val disableDestructive = value as Boolean
                state.value = disableDestructive
                // apply writes in the background, while the state was already set on the line
                // above, so the UI updates before the preference reaches disk.
                context.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE)
                    .edit().putBoolean("disable_destructive_actions", disableDestructive).apply()
            }
            KIND_OFFLINE -> {
                val offlineEnabled = value as Boolean
                state.value = offlineEnabled
                // preferences() can yield null, in which case nothing is persisted, yet the shared
                // in-memory flag below is still updated and a key refresh is still scheduled.
                app.guard.ComposeDefaults.preferences()
                    ?.edit()
                    ?.putBoolean("offline_mode_enabled", offlineEnabled)
                    ?.apply()
                app.guard.ComposeDefaults.offlineModeEnabled.value = offlineEnabled
                app.abbreviations.PreferencesBackup.scheduleKeyRefresh(context)
            }
            // Both kinds write the same preference key, so they behave identically.
            KIND_UPDATE_CHECK, KIND_UPDATE_CHECK_ALT -> {
                val autoUpdate = value as Boolean
                state.value = autoUpdate
                context.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE)
                    .edit().putBoolean("update_check_enabled", autoUpdate).apply()
            }
            KIND_ONION_MIRROR -> {
                val enabled = value as Boolean
                state.value = enabled
                // Goes through applicationContext but names the same preferences file as the other
                // toggles, so all these keys end up in one store.
                context.applicationContext.getSharedPreferences("zaldavia_prefs", android.content.Context.MODE_PRIVATE)
                    .edit().putBoolean("proxy_onion_mirror", enabled).apply()
            }
            KIND_PUBLIC_EXPORT -> {
                // Gate the export behind a biometric prompt when the hosting
                // activity supports it and biometrics are available.
                val exportData = value as app.sshkeys.KeyData
                // Unwraps ContextWrapper layers until an Activity is found. A chain with no
                // Activity, or an Activity that is not a FragmentActivity, yields null.
                val activity = context.let {
                    var ctx = it
                    while (ctx is android.content.ContextWrapper) {
                        // Activity is itself a ContextWrapper, so the loop must stop here or it
                        // would unwrap past the Activity it is looking for.
                        if (ctx is android.app.Activity) break
                        ctx = ctx.baseContext
                    }
                    ctx as? androidx.fragment.app.FragmentActivity
                }
                // Without an activity or biometrics the export opens immediately.
                if (activity != null &&
                    app.util2.AppHelpers.biometricStatus(context) == app.keydetail.BiometricStatus.Available
                ) {
                    // Only the success callback sets the state; because onError is empty, a
                    // cancelled or failed prompt leaves the previous state unchanged.
                    app.util2.AppHelpers.showBiometricPrompt(
                        activity,
                        context.getString(R.string.key_detail_export_biometric_title),
                        context.getString(R.string.key_detail_export_biometric_subtitle),
                        { state.value = exportData },
                        onError = { }
                    )
                } else {
                    state.value = exportData
                }
            }
            // A Result is either success or failure, so exactly one of the two state updates below
            // runs.
            KIND_PLAINTEXT_DECRYPT, KIND_SIGNED_DECRYPT -> {
                // Both decrypt flows deliver the same result type whose `.data`
                // holds the plaintext bytes.
                val outcome = value as Result<*>
                val onSuccess: (ByteArray) -> Unit = { bytes ->
                    state.value = app.card.DecryptResult(bytes.toString(Charsets.UTF_8))
                }
                if (outcome.isSuccess) {
                    // Bytes are decoded as UTF-8, and invalid sequences come out as replacement
                    // characters rather than raising an error.
                    onSuccess((outcome.getOrNull() as app.openpgp.card.CardDecryptResult).data)
                }
                outcome.exceptionOrNull()?.let { error ->
                    state.value = app.card.FailedDecrypt(
                        messageFor(error, R.string.card_decrypt_failed_generic))
                }
            }
            // Success sets a payload-free marker, while failure carries the localized message or
            // the generic PIN-change text.
            KIND_CHANGE_PIN -> {
                // Resolve the error string via ErrorMessages.
                val outcome = value as Result<*>
                val onSuccess: () -> Unit = {
                    state.value = app.card.PinChanged
                }
                if (outcome.isSuccess) onSuccess()
                outcome.exceptionOrNull()?.let { error ->
                    state.value = app.card.FailedStatus(
                        messageFor(error, R.string.card_pin_change_failed_generic))
                }
            }
            KIND_READ_INFO -> {
                // Push the read card info into the state.
                val outcome = value as Result<*>
                val onSuccess: (app.openpgp.card.ReaderInfo) -> Unit = { cardInfo ->
                    state.value = app.card.FoundCard(cardInfo)
                }
                // The success value is cast to ReaderInfo, so any other payload type throws here.
                if (outcome.isSuccess) onSuccess(outcome.getOrNull() as app.openpgp.card.ReaderInfo)
                outcome.exceptionOrNull()?.let { error ->
                    state.value = app.card.FailedScan(
                        messageFor(error, R.string.card_scan_read_failed))
                }
            }
            else -> { // sign flow returns Result<String> directly
                // Every kind not listed below, such as 10 or -1, lands here and must therefore
                // deliver a Result whose success value is a String.
                val outcome = value as Result<*>
                val onSuccess: (String) -> Unit = { sig ->
                    state.value = app.card.ArmoredResult(sig)
                }
                if (outcome.isSuccess) onSuccess(outcome.getOrNull() as String)
                outcome.exceptionOrNull()?.let { error ->
                    state.value = app.card.FailedSign(
                        messageFor(error, R.string.card_sign_failed_generic))
                }
            }
        }
    }
    // endregion

    companion object {
        /**
         * Values 0 to 9 select the branches of invoke; 2 and 3 lead to the same behaviour.
         */
        const val KIND_DISABLE_DESTRUCTIVE = 0
        const val KIND_OFFLINE = 1
        const val KIND_UPDATE_CHECK = 2
        const val KIND_UPDATE_CHECK_ALT = 3
        const val KIND_ONION_MIRROR = 4
        const val KIND_PUBLIC_EXPORT = 5
        const val KIND_PLAINTEXT_DECRYPT = 6
        const val KIND_SIGNED_DECRYPT = 7
        const val KIND_CHANGE_PIN = 8
        const val KIND_READ_INFO = 9
    }
}
