/*
 * Shows a full-screen PIN lock and runs the PIN check off the main thread. LockScreen keeps all
 * screen state in remembered Compose state. A PIN typed into PinField goes through checkAppPin,
 * which verifies it in the application-wide coroutine scope via PgpCardManager and posts a
 * PinVerifyResult back on the main thread. LockScreen then unlocks, records a wrong attempt and
 * its lockout, recreates the activity after a wipe, or flags a failed check. A once-per-second
 * countdown re-enables input when a lockout ends. Without a hardware key store, the PIN form is
 * replaced by a reset button behind a confirmation dialog.
 */
package app.cards.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import androidx.biometric.BiometricManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.biometrics.BiometricAvailability
import app.cards.AppPinPolicy
import app.cards.AppPinValidation
import app.cards.PgpCardManager
import app.cards.PinVerifyResult
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-screen PIN gate shown while App Lock is enabled. Calls [onUnlock] once the PIN
 * (or, where enabled and available, a biometric check) succeeds.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LockScreen(onUnlock: () -> Unit) {
    val context = LocalContext.current
    // Walk the ContextWrapper chain to the hosting activity, if any.
    val activity = remember(context) {
        var ctx: Context? = context
        // The loop stops at the first FragmentActivity or at a context that is not a
        // ContextWrapper. If no activity is found the result is null; the biometric button then
        // stays hidden, and a wipe or reset cannot recreate the activity.
        while (ctx != null && ctx !is FragmentActivity) {
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        ctx as? FragmentActivity
    }
    // pin holds digits only, because PinField filters its input; it is emptied after a wrong
    // attempt.
    var pin by remember { mutableStateOf("") }
    // checking is true from submission until checkAppPin delivers its result. Meanwhile it
    // disables the field, the unlock button and the biometric button, and it makes the unlock
    // button show a spinner.
    var checking by remember { mutableStateOf(false) }
    // wrongPin and checkFailed are both cleared on each submit and on each edit of the field.
    var wrongPin by remember { mutableStateOf(false) }
    var checkFailed by remember { mutableStateOf(false) }
    // unavailable is set from hasHardwareKeyStore at start and again after any failed check; while
    // it is true the PIN form is replaced by the reset option.
    var unavailable by remember { mutableStateOf(false) }
    var confirmReset by remember { mutableStateOf(false) }
    var resetting by remember { mutableStateOf(false) }
    // message holds the error text from a biometric attempt; it is cleared when a new biometric
    // attempt starts or a PIN is submitted.
    var message by remember { mutableStateOf<String?>(null) }
    var biometricEnabled by remember { mutableStateOf(false) }
    // lockoutUntil is compared with SystemClock.elapsedRealtime(), so it is a point on that clock
    // in milliseconds. The start value 0 is never in the future, so it means no lockout.
    var lockoutUntil by remember { mutableLongStateOf(0L) }
    // now is refreshed only by the countdown effect; the remaining time is derived from it rather
    // than read from the clock on every composition.
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    val focusRequester = remember { FocusRequester() }

    // This is re-read after a biometric error, so the button follows the current setting; a change
    // to biometricEnabled recomputes biometricAvailable.
    val refreshBiometric: () -> Unit = remember(context) {
        {
            biometricEnabled = PgpCardManager.isBiometricUnlockEnabled(context)
        }
    }

    // This runs once when the screen enters composition. It decides between the PIN form and the
    // reset option, loads the biometric setting, and loads any lockout deadline that is still
    // stored.
    LaunchedEffect(Unit) {
        unavailable = !PgpCardManager.hasHardwareKeyStore(context)
        refreshBiometric()
        lockoutUntil = PgpCardManager.appPinLockoutUntil(context)
        // focusRequester is attached only to PinField, which is composed only while unavailable is
        // false, so focus is requested only then. With biometric unlock enabled the field starts
        // unfocused.
        if (!unavailable && !biometricEnabled) {
            focusRequester.requestFocus()
        }
    }

    // Countdown to the next allowed PIN attempt while locked out.
    LaunchedEffect(lockoutUntil) {
        // This sets now at once, then again every second, until the deadline passes. The effect is
        // keyed on lockoutUntil, so a new lockout from a wrong PIN cancels the old loop and starts
        // another. With lockoutUntil at 0 it makes one pass and stops.
        while (true) {
            now = SystemClock.elapsedRealtime()
            if (now >= lockoutUntil) break
            delay(1_000)
        }
    }

    // The remaining milliseconds are rounded up to whole seconds, so the wait never shows 0 while
    // input is still locked. For example, 1500 ms gives (1500 + 999) / 1000 = 2, 1 ms gives 1, and
    // 0 or a past deadline gives 0.
    val remainingSeconds = ((lockoutUntil - now).coerceAtLeast(0L) + 999L) / 1000L
    val lockedOut = remainingSeconds > 0L
    // Both the button's enabled state and the guard inside submit use canSubmit, so the keyboard's
    // Done key cannot send a PIN that the button would refuse.
    val canSubmit = !checking && !lockedOut && AppPinPolicy.validate(pin) == AppPinValidation.OK

    // The lambda is rebuilt when canSubmit changes, and its guard checks canSubmit again. pin is
    // read through its state delegate when the lambda runs, so the latest text is sent.
    val submit: () -> Unit = remember(canSubmit, context, activity, onUnlock) {
        {
            if (canSubmit) {
                // Earlier errors are cleared before the asynchronous check, so the status line
                // shows only this attempt's outcome.
                checking = true
                wrongPin = false
                checkFailed = false
                message = null
                checkAppPin(context, activity, pin) { result ->
                    checking = false
                    when (result) {
                        PinVerifyResult.Ok -> onUnlock()
                        is PinVerifyResult.Wrong -> {
                            wrongPin = true
                            // The deadline carried by a wrong result restarts the countdown effect
                            // and disables input until it passes; the field is emptied for the
                            // next attempt.
                            lockoutUntil = result.lockoutUntilMillis
                            pin = ""
                        }
                        // The check wiped the data (wipe limit or duress PIN): the app starts over, as after a reset.
                        PinVerifyResult.Wiped -> activity?.recreate()
                        else -> {
                            // Any other result counts as a failed check. The key store is probed
                            // again, so the screen switches to the reset option if it has become
                            // unavailable.
                            checkFailed = true
                            unavailable = !PgpCardManager.hasHardwareKeyStore(context)
                        }
                    }
                }
            }
        }
    }

    // Biometric unlock is offered only when it is enabled in settings, an activity was found, and
    // BiometricManager reports strong biometrics ready. NoneEnrolled and every other status both
    // hide the button.
    val biometricAvailable = remember(activity, biometricEnabled) {
        if (biometricEnabled && activity != null) {
            val availability = when (
                BiometricManager.from(activity)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            ) {
                BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.Available
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.NoneEnrolled
                else -> BiometricAvailability.Unavailable
            }
            availability == BiometricAvailability.Available
        } else {
            false
        }
    }

    // Shrink the header while the keyboard is up.
    val compact = WindowInsets.isImeVisible

    // systemBarsPadding and imePadding keep the centred content clear of the system bars and the
    // keyboard. The column scrolls, so nothing is cut off when little space is left.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding()
            .imePadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon tile, the icon and the spacing shrink while the keyboard is up, for example
            // 120 dp down to 72 dp.
            Box(
                modifier = Modifier
                    .size(if (compact) 72.dp else 120.dp)
                    .background(
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
                        RoundedCornerShape(32.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(if (compact) 40.dp else 64.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            Spacer(Modifier.height(if (compact) 16.dp else 32.dp))
            Text(
                text = stringResource(R.string.app_name),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = if (compact) 24.sp else 32.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The tagline is dropped entirely in compact mode.
            if (!compact) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.lock_screen_tagline),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(if (compact) 16.dp else 32.dp))

            // With no hardware key store the PIN cannot be checked, so the only action offered is
            // a reset, which needs confirmation in the dialog below.
            if (unavailable) {
                Text(
                    text = stringResource(R.string.applock_unavailable),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
                OutlinedButton(
                    onClick = { confirmReset = true },
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    enabled = !resetting,
                    shape = RoundedCornerShape(16.dp),
                ) {
                    Text(text = stringResource(R.string.applock_reset))
                }
            } else {
                // Any edit clears the wrong-PIN and failed-check states, so their status line
                // disappears as soon as the user types. The field is disabled while a check runs
                // and during a lockout.
                PinField(
                    value = pin,
                    onValueChange = {
                        pin = it
                        wrongPin = false
                        checkFailed = false
                    },
                    label = stringResource(R.string.applock_pin_field_label),
                    enabled = !checking && !lockedOut,
                    modifier = Modifier.focusRequester(focusRequester),
                    onImeAction = submit,
                )
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = submit,
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    enabled = canSubmit,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                ) {
                    if (checking) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(text = stringResource(R.string.applock_unlock))
                    }
                }
                if (biometricAvailable) {
                    Spacer(Modifier.height(8.dp))
                    // A failed biometric attempt shows its error text below the form and re-reads
                    // the biometric setting; a successful one calls onUnlock directly.
                    TextButton(
                        onClick = {
                            message = null
                            activity?.let {
                                PgpCardManager.unlockWithBiometric(
                                    it,
                                    onSuccess = onUnlock,
                                    onError = { error ->
                                        message = error
                                        refreshBiometric()
                                    },
                                )
                            }
                        },
                        enabled = !checking,
                    ) {
                        Text(text = stringResource(R.string.applock_biometric_title))
                    }
                }
                // When several states hold, lockout wins over a failed check, and a failed check
                // wins over a wrong PIN. For example, a wrong PIN that starts a lockout shows only
                // the wait message.
                val status = when {
                    lockedOut -> stringResource(R.string.applock_wait_format, remainingSeconds.toInt())
                    checkFailed -> stringResource(R.string.applock_check_failed)
                    wrongPin -> stringResource(R.string.applock_wrong_pin)
                    else -> null
                }
                if (status != null) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = status,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // The biometric error is shown outside both branches, so it stays visible even if the
            // screen switches to the reset option.
            message?.let {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // Confirming calls resetAppAfterLockout and recreates the activity. resetting is never set
    // back to false here, so once confirmed both buttons stay disabled and outside taps do not
    // dismiss the dialog.
    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { if (!resetting) confirmReset = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        resetting = true
                        PgpCardManager.resetAppAfterLockout(context)
                        activity?.recreate()
                    },
                    enabled = !resetting,
                ) {
                    Text(
                        text = stringResource(R.string.applock_reset),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmReset = false }, enabled = !resetting) {
                    Text(text = stringResource(R.string.cancel))
                }
            },
            title = { Text(text = stringResource(R.string.applock_reset)) },
            text = { Text(text = stringResource(R.string.applock_reset_confirm_message)) },
        )
    }
}

/**
 * Single-line, masked numeric PIN input. [onImeAction] runs when the keyboard's
 * [imeAction] key is pressed.
 */
@Composable
fun PinField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = {},
) {
    // Every non-digit character is stripped before onValueChange, so a pasted "12-34" arrives as
    // "1234".
    val digitsOnly = remember { { text: String -> onValueChange(text.filter(Char::isDigit)) } }
    // Only the keyboard's Done action is wired to onImeAction, which matches the default
    // imeAction.
    OutlinedTextField(
        value = value,
        onValueChange = digitsOnly,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = imeAction,
        ),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }),
        singleLine = true,
    )
}

/** Verifies [pin] in the application scope and passes the result to [onResult]. */
fun checkAppPin(
    context: Context,
    activity: Activity?,
    pin: String,
    onResult: ((PinVerifyResult) -> Unit)?,
) {
    // The coroutine runs in the app-wide scope and can outlive the screen, so it holds the
    // application context rather than the caller's.
    val appContext = context.applicationContext
    // The check keeps running even if the calling screen leaves composition.
    ZaldaViaApp.instance.scope.launch {
        val result = PgpCardManager.verifyAppPin(appContext, pin, activity)
        // The result is delivered on the main thread, because the callback from LockScreen writes
        // Compose state. A null onResult still runs the verification.
        withContext(Dispatchers.Main) {
            onResult?.invoke(result)
        }
    }
}
