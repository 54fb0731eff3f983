/*
 * Packs seven kinds of click handler into one function object. Each constructor stores its
 * arguments in six untyped slots plus a kind number, and invoke casts the slots back according to
 * that kind. Kinds 0 and 1 start a save to Downloads on the IO dispatcher. Kind 2 signs the
 * current input, with an optional biometric prompt first. Kind 3 copies text and shows a snackbar,
 * kind 4 checks a six-digit pairing code, kind 5 completes a provider request, and any other kind
 * goes to dispatchActivityAction. The casts are unchecked, so the slot order a constructor fills
 * must match what its branch reads.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.lifecycleScope
import app.export.SaveRequest
import app.keydetail.BiometricStatus
import app.pairing2.PairingController
import app.pairing3.PairProtocol
import app.provider.ProviderKeyChoice
import app.provider.ProviderRequest
import app.util2.AppHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderX25519Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.OutputStream

/**
 * Click action shared by several screens; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionTask private constructor(
    val kind: Int,
    val host: Any?,
    val target: Any?,
    val handle: Any?,
    val label: Any?,
    val state: Any?,
    val extra: Any?,
) : () -> Unit {

    /**
     * Used for kinds 0 and 1. For kind 0, state holds the attachments state and extra holds the
     * File. For kind 1, state is the MIME type String and extra is the OutputStream writer.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        request: SaveRequest,
        text: String,
        state: Any?,
        extra: Any?,
        kind: Int
    ) : this(kind, context, scope, request, text, state, extra)

    /**
     * Always builds kind 2. The view model goes to target and the activity, which may be null,
     * goes to handle.
     */
    constructor(
        vm: CryptoViewModel,
        context: Context,
        activity: MainActivity?,
        uiState: State<CryptoUiState>,
        passphrase: MutableState<*>,
        signError: MutableState<*>
    ) : this(2, context, vm, activity, uiState, passphrase, signError)

    /**
     * Used for kinds 4 and 5. The parameters are declared state before label but are stored in
     * their matching fields, so kind 4 passes its MutableIntState as label.
     */
    constructor(
        host: Any?,
        target: Any?,
        handle: Any?,
        state: MutableState<*>,
        label: MutableState<*>,
        extra: MutableState<*>,
        kind: Int
    ) : this(kind, host, target, handle, label, state, extra)

    /**
     * Always builds kind 6, which invoke handles in its else branch. The payload is stored
     * untouched as handle.
     */
    constructor(
        text: String,
        resultState: MutableState<*>,
        activity: MainActivity,
        payload: Any?,
        name: String,
        context: Context
    ) : this(6, context, activity, payload, text, resultState, name)

    /**
     * Always builds kind 3. The dialog flag ends up in state and the snackbar host in extra.
     */
    constructor(
        clipboard: ClipboardManager,
        text: String,
        scope: CoroutineScope,
        showDialog: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState,
        context: Context
    ) : this(3, context, clipboard, scope, text, showDialog, snackbarHostState)

    /**
     * Each branch reads the slots in the positions its constructor filled. A kind paired with the
     * wrong slot contents fails with a ClassCastException at the first cast.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val context = host as Context
                val scope = target as CoroutineScope
                val request = handle as SaveRequest
                val text = label as String
                val attachments = state as MutableState<*>
                val file = extra as File
                // The closure reads attachments.value only when the save runs, so it writes the
                // attachments present at write time rather than at click time.
                val writer = { output: OutputStream -> writeMessage(output, text, attachments.value, file) }
                // onStart is called on the caller's thread before the coroutine is launched, so it
                // always comes before the write.
                request.onStart()
                scope.launch(Dispatchers.IO) {
                    // The file name and MIME type are fixed for this kind; message/rfc822 is the
                    // standard email message type.
                    saveToDownloads(context, "message.eml", writer, "message/rfc822", request)
                }
            }

            1 -> {
                val context = host as Context
                val scope = target as CoroutineScope
                val request = handle as SaveRequest
                val fileName = label as String
                val mimeType = state as String
                val writer = extra as (OutputStream) -> Unit
                request.onStart()
                scope.launch(Dispatchers.IO) {
                    saveToDownloads(context, fileName, writer, mimeType, request)
                }
            }

            2 -> {
                val vm = target as CryptoViewModel
                val vmState = vm.uiState
                val context = host as Context
                val activity = handle as MainActivity?
                val uiState = label as State<CryptoUiState>
                val passphrase = state as MutableState<*>
                val signError = extra as MutableState<*>
                // Wrapped in a lambda so it can run either immediately or as the prompt's success
                // callback. It reads uiState.value at the moment it is called.
                val signOperation = { vm.signInput(uiState.value, passphrase, signError) }
                // Signing with a software key applies to the current input
                val softwareSign = when (uiState.value.inputMode.ordinal) {
                    // Modes 0 and 2 need recipient encryption, signing on and a key that is not
                    // card-backed. Mode 1 only needs a non-card key; a null key gives false there
                    // because null is not equal to false.
                    0 -> uiState.value.encryptMode == EncryptMode.RECIPIENTS && uiState.value.signOutput &&
                            uiState.value.signingKey != null && uiState.value.signingKey?.isCardBacked != true
                    1 -> uiState.value.signingKey?.isCardBacked == false
                    2 -> uiState.value.encryptMode == EncryptMode.RECIPIENTS && uiState.value.signOutput &&
                            uiState.value.signingKey != null && uiState.value.signingKey?.isCardBacked != true
                    // Mode 5 counts when the output is a package or the package action is anything
                    // other than ENCRYPT.
                    5 -> (uiState.value.outputType == OutputType.PACKAGE ||
                            uiState.value.packageAction != PackageAction.ENCRYPT) &&
                            uiState.value.signOutput && uiState.value.signingKey != null &&
                            uiState.value.signingKey?.isCardBacked != true
                    else -> uiState.value.signOutput && uiState.value.signingKey != null &&
                            uiState.value.signingKey?.isCardBacked != true
                }
                // Signing with a card-backed key applies to the current input
                val cardSign = when (uiState.value.inputMode.ordinal) {
                    // Card signing also needs at least one recipient, plus non-blank text in mode
                    // 0 or an input file in mode 2. Modes 3 and 4 never count as card signing.
                    0 -> uiState.value.encryptMode == EncryptMode.RECIPIENTS && uiState.value.signOutput &&
                            uiState.value.signingKey?.isCardBacked == true &&
                            uiState.value.recipients.isNotEmpty() && uiState.value.inputText.isNotBlank()
                    // Mode 1 checks the input text in the view model's own uiState rather than in
                    // the passed uiState.
                    1 -> uiState.value.signingKey?.isCardBacked == true && vmState.value.inputText.isNotBlank()
                    2 -> uiState.value.encryptMode == EncryptMode.RECIPIENTS && uiState.value.signOutput &&
                            uiState.value.signingKey?.isCardBacked == true &&
                            uiState.value.recipients.isNotEmpty() && uiState.value.hasInputFile()
                    3, 4 -> false
                    else -> uiState.value.outputType == OutputType.PACKAGE && uiState.value.signOutput &&
                            uiState.value.signingKey?.isCardBacked == true &&
                            uiState.value.recipients.isNotEmpty() &&
                            !(uiState.value.packageText.isBlank() && uiState.value.packageFiles.isEmpty())
                }
                // Biometric confirmation is opt-in through the biometric_sign flag in this private
                // preferences file, which defaults to off.
                val sharedPreferences = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                // Only modes 0 and 1 are checked for empty input here; blank text in either mode
                // skips the prompt.
                val nothingToSign = when (uiState.value.inputMode.ordinal) {
                    0 -> uiState.value.inputText.isBlank()
                    1 -> vmState.value.inputText.isBlank()
                    else -> false
                }
                // Example: mode 0, RECIPIENTS, signing on, a software key, text entered, the flag
                // set, an activity present and biometrics Available together give softwareSign
                // true, so the prompt is shown. Clearing the flag alone sends the same click
                // straight to signOperation.
                if (!softwareSign && !cardSign || nothingToSign ||
                    !sharedPreferences.getBoolean("biometric_sign", false) ||
                    activity == null || AppHelpers.biometricStatus(activity) != BiometricStatus.Available
                ) {
                    signOperation()
                } else {
                    val title = context.getString(R.string.sign_biometric_prompt_title)
                    val subtitle = context.getString(R.string.sign_biometric_prompt_subtitle)
                    // signOperation is passed only as onSuccess; the onError handler does nothing.
                    AppHelpers.showBiometricPrompt(activity, title, subtitle,
                        onSuccess = signOperation,
                        onError = { })
                }
            }

            3 -> {
                val clipboard = target as ClipboardManager
                val text = label as String
                val scope = handle as CoroutineScope
                val showDialog = state as MutableState<Boolean>
                val snackbarHostState = extra as SnackbarHostState
                val context = host as Context
                // The dialog is closed before the copy. The snackbar is launched in scope because
                // showSnackbar suspends until it is dismissed.
                showDialog.value = false
                clipboard.setText(AnnotatedString(text))
                scope.launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.copied_to_clipboard))
                }
            }

            4 -> {
                val controller = host as PairingController
                val onVerified = target as () -> Any?
                val onLockout = handle as () -> Any?
                val typedCode = state as MutableState<String>
                val failedAttempts = label as MutableIntState
                val showError = extra as MutableState<Boolean>
                val session = controller.session
                val typed = typedCode.value
                val trimmed = typed.trim().toString()
                // Only digits, spaces and dashes are accepted; the six digits are compared in constant time
                val matches = if (trimmed.all { it in '0'..'9' || it == ' ' || it == '-' }) {
                    // Example: "123-456" passes the character check and yields "123456". "12 34 5"
                    // yields only five digits and fails without any comparison.
                    val digits = trimmed.filter { it in '0'..'9' }
                    if (digits.length != 6) {
                        false
                    } else {
                        // The expected code is also reduced to its digits, so separators in
                        // session.code do not affect the match.
                        val expected = session.code.filter { it in '0'..'9' }
                        PairProtocol.constantTimeEquals(
                            digits.toByteArray(Charsets.UTF_8),
                            expected.toByteArray(Charsets.UTF_8)
                        )
                    }
                } else {
                    false
                }
                if (matches) {
                    onVerified()
                } else {
                    // Every mismatch counts, including malformed input. The third failure calls
                    // onLockout and leaves the field and error flag unchanged; earlier failures
                    // show the error and clear the typed code.
                    failedAttempts.intValue = failedAttempts.intValue + 1
                    if (failedAttempts.intValue >= 3) {
                        onLockout()
                    } else {
                        showError.value = true
                        typedCode.value = ""
                    }
                }
            }

            5 -> {
                val activity = host as ProviderX25519Activity
                val request = target as ProviderRequest
                val keyChoice = handle as ProviderKeyChoice
                val busy = state as MutableState<Boolean>
                val needsPassphrase = label as State<Boolean>
                val passphrase = extra as State<String>
                // The click is ignored while busy is true, or while a passphrase is required but
                // still empty.
                if (!busy.value && (!needsPassphrase.value || passphrase.value.isNotEmpty())) {
                    // The passphrase is read once here, so the coroutine uses the value from the
                    // moment of the click.
                    val value = passphrase.value
                    // isWorking is set before the launch, so it is already true when
                    // completeRequest starts. The coroutine is bound to the activity's lifecycle
                    // scope.
                    activity.isWorking.value = true
                    activity.lifecycleScope.launch {
                        activity.completeRequest(request, keyChoice, value)
                    }
                }
            }

            else -> {
                val text = label as String
                val resultState = state as MutableState<*>
                val activity = target as MainActivity
                val name = extra as String
                val context = host as Context
                // The payload stored in handle is forwarded as is, and an empty lambda fills the
                // callback parameter.
                dispatchActivityAction(resultState, activity, handle, name, context, { }, text)
            }
        }
    }
}
