/*
 * Packs one of six deferred UI actions into a single `Function0` by storing their inputs in seven
 * untyped slots, and `invoke` casts those slots back according to the kind. Each public
 * constructor fixes the kind and decides which argument goes into which slot. The matching branch
 * of `invoke` must read the slots in exactly that layout, or the casts fail with
 * `ClassCastException` when the action runs. The actions are: card submission, coroutine-backed
 * file saving, encrypt or sign dispatch behind an optional biometric prompt, clipboard copy, and
 * pairing-code checking with an attempt limit. Every branch returns `Unit`.
 */
package app.card.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.animation.AnimationConfig
import app.batchsave.PendingAction
import app.biometric.BiometricGate
import app.cardui.submitCardAction
import app.compose.runtime.PgpSuspendTask
import app.decrypt2.BundleOutputMode
import app.decrypt2.ContentWriter
import app.decrypt2.EncDecViewModel
import app.decrypt2.EncdecMode
import app.decrypt2.EncryptMode
import app.decrypt2.EncryptUiState
import app.encrypt.AppCoroutineScope
import app.keydetail.BiometricStatus
import app.keydetail.ClipboardCopyLambda
import app.navigation.WorkDatabaseHolder
import app.pairing.PairingProtocol2
import app.pairing3.BiometricGateRequester
import app.ui2.ValueMapperLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deferred action; [actionKind0] selects which of the captured actions runs on [invoke].
 */
class ActionTask private constructor(
    private val actionKind0: Int,
    private val callbackA: Any?,
    private val textA: Any?,
    private val stateA: Any?,
    private val scopeA: Any?,
    private val companion: Any?,
    private val holderA: Any?,
) : Function0<Any?> {
    /**
     * Kind 0 stores the context in `callbackA`, the label in `scopeA` and the activity in
     * `companion`. The payload in `holderA` is never cast and is handed on as is.
     */
    constructor(
        text: String,
        state: MutableState<*>,
        activity: MainActivity,
        payload: Any?,
        label: String,
        context: Context,
    ) : this(
        actionKind0 = 0,
        callbackA = context,
        textA = text,
        stateA = state,
        scopeA = label,
        companion = activity,
        holderA = payload,
    )
    /**
     * Kind 1 stores the scope in `scopeA` and the destination `File` in `holderA`; branch 1 wraps
     * the File with the content and state in a `ContentWriter`.
     */
    constructor(
        ctx: Context,
        scope: AppCoroutineScope,
        holder: WorkDatabaseHolder,
        content: String,
        emlInput: MutableState<*>,
        mainREml: File,
    ) : this(
        actionKind0 = 1,
        callbackA = ctx,
        textA = content,
        stateA = emlInput,
        scopeA = scope,
        companion = holder,
        holderA = mainREml,
    )
    /**
     * Unlike kind 1, kind 2 stores the coroutine scope in `stateA` and the MIME type in `scopeA`,
     * so branch 2 reads them from those slots.
     */
    constructor(
        ctx: Context,
        scope: AppCoroutineScope,
        holder: WorkDatabaseHolder,
        fileName: String,
        mimeType: String,
        writer: Function1<*, *>,
    ) : this(
        actionKind0 = 2,
        callbackA = ctx,
        textA = fileName,
        stateA = scope,
        scopeA = mimeType,
        companion = holder,
        holderA = writer,
    )
    /**
     * `activity` may be null; in that case `invoke` never shows the biometric prompt and runs the
     * action directly.
     */
    constructor(
        viewModel: EncDecViewModel,
        context: Context,
        activity: MainActivity?,
        uiState: State<EncryptUiState>,
        pendingState: MutableState<*>,
        selectedTab: MutableState<*>,
    ) : this(
        actionKind0 = 3,
        callbackA = context,
        textA = viewModel,
        stateA = pendingState,
        scopeA = uiState,
        companion = activity,
        holderA = selectedTab,
    )
    /**
     * Kind 4 stores the clipboard in `scopeA`, the coroutine scope in `companion` and the
     * visibility flag in `stateA`.
     */
    constructor(
        clipboard: ClipboardManager,
        text: String,
        scope: CoroutineScope,
        visible: MutableState<Boolean>,
        animationConfig: AnimationConfig,
        context: Context,
    ) : this(
        actionKind0 = 4,
        callbackA = context,
        textA = text,
        stateA = visible,
        scopeA = clipboard,
        companion = scope,
        holderA = animationConfig,
    )
    /**
     * Kind 5 keeps both callbacks uninvoked until `invoke` decides between a match and a lockout.
     * `showError` goes in `callbackA`.
     */
    constructor(
        requester: BiometricGateRequester,
        onMatch: () -> Any?,
        onLockout: () -> Any?,
        typedCode: MutableState<String>,
        attempts: MutableIntState,
        showError: MutableState<Boolean>,
    ) : this(
        actionKind0 = 5,
        callbackA = showError,
        textA = requester,
        stateA = typedCode,
        scopeA = onMatch,
        companion = onLockout,
        holderA = attempts,
    )

    /**
     * The suppression covers the generic casts such as `MutableState<Boolean>` and
     * `State<EncryptUiState>`, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The `else` branch serves kind 5 and any other value; only the constructors set the kind,
        // so in practice it is 5.
        when (actionKind0) {
            0 -> {
                val text = textA as String
                val state = stateA as MutableState<*>
                val activity = companion as MainActivity
                val label = scopeA as String
                val context = callbackA as Context
                // All slots are handed to `submitCardAction` together with the original text; the
                // result is discarded, because `invoke` returns `Unit`.
                submitCardAction(
                    state,
                    activity,
                    holderA,
                    label,
                    context,
                    ValueMapperLambda(8),
                    text,
                )
            }
            1 -> {
                val ctx = callbackA as Context
                val scope = scopeA as AppCoroutineScope
                val holder = companion as WorkDatabaseHolder
                val content = textA as String
                val emlInput = stateA as MutableState<*>
                val mainREml = holderA as File
                // `beforeAction` runs synchronously on the calling thread before the launch, so it
                // always runs before the write starts.
                val writer = ContentWriter(content, emlInput, mainREml)
                (holder.beforeAction as Function0<*>).invoke()
                // The write runs on `Dispatchers.IO` with the fixed name `message.eml` and the
                // MIME type `message/rfc822`.
                scope.launch(
                    Dispatchers.IO,
                    block = PgpSuspendTask(ctx, "message.eml", writer, "message/rfc822", holder, null, 16),
                )
            }
            2 -> {
                val ctx = callbackA as Context
                val scope = stateA as AppCoroutineScope
                val holder = companion as WorkDatabaseHolder
                val fileName = textA as String
                val mimeType = scopeA as String
                val writer = holderA as Function1<*, *>
                (holder.beforeAction as Function0<*>).invoke()
                // Same flow as kind 1, except that the file name, MIME type and writer come from
                // the caller.
                scope.launch(
                    Dispatchers.IO,
                    block = PgpSuspendTask(ctx, fileName, writer, mimeType, holder, null, 16),
                )
            }
            3 -> {
                val viewModel = textA as EncDecViewModel
                // DECRYPT mode checks its input through this view-model state rather than through
                // `uiState`.
                val encryptState = viewModel.encryptState
                val ctx = callbackA as Context
                val activity = companion as MainActivity?
                val uiState = scopeA as State<EncryptUiState>
                val pendingState = stateA as MutableState<*>
                val selectedTab = holderA as MutableState<*>
                // Depending on the checks below, the same action either runs directly or becomes
                // the biometric success callback.
                val action = PendingAction(viewModel, uiState, pendingState, selectedTab, 8)
                val value = uiState.value
                // Signing with a key that is present but not card-backed
                val needsLocalSigning =
                    when (value.mode) {
                        EncryptMode.ENCRYPT -> {
                            // `?.isCardBacked() == false` is false when there is no signing key,
                            // so a missing key never counts as local signing.
                            value.fileEncryptMethod == EncdecMode.RECIPIENTS &&
                                value.signMessage &&
                                value.signingKey?.isCardBacked() == false
                        }
                        // Decryption needs only a key that is not card-backed; `signMessage` and
                        // the encrypt method are ignored here.
                        EncryptMode.DECRYPT -> value.signingKey?.isCardBacked() == false
                        EncryptMode.SIGN -> {
                            value.fileEncryptMethod == EncdecMode.RECIPIENTS &&
                                value.signMessage &&
                                value.signingKey?.isCardBacked() == false
                        }
                        EncryptMode.VERIFY, EncryptMode.ENCRYPT_SYMMETRIC -> {
                            value.signMessage &&
                                value.signingKey?.isCardBacked() == false
                        }
                        // For example, `bundleOutput` PACKAGE with `perFileOp` ENCRYPT,
                        // `signMessage` true and a non-card key gives true. A non-package bundle
                        // with `perFileOp` ENCRYPT gives false.
                        EncryptMode.PER_FILE -> {
                            (value.bundleOutput == BundleOutputMode.PACKAGE ||
                                value.perFileOp != EncryptMode.ENCRYPT
                            ) &&
                                value.signMessage &&
                                value.signingKey?.isCardBacked() == false
                        }
                    }
                // Unlike `needsLocalSigning`, the card case also requires content to work on:
                // recipients plus input text, a file or bundle content, depending on the mode.
                val needsCardForOp =
                    when (value.mode) {
                        EncryptMode.ENCRYPT -> {
                            value.fileEncryptMethod == EncdecMode.RECIPIENTS &&
                                value.signMessage &&
                                value.signingKey?.isCardBacked() == true &&
                                value.selectedRecipients.isNotEmpty() &&
                                !value.inputText.isBlank()
                        }
                        EncryptMode.DECRYPT -> {
                            value.signingKey?.isCardBacked() == true &&
                                !encryptState.value.inputText.isBlank()
                        }
                        EncryptMode.SIGN -> {
                            value.fileEncryptMethod == EncdecMode.RECIPIENTS &&
                                value.signMessage &&
                                value.signingKey?.isCardBacked() == true &&
                                value.selectedRecipients.isNotEmpty() &&
                                value.hasSelectedFile()
                        }
                        // Verification and symmetric encryption never count as card operations,
                        // although they can still require local signing.
                        EncryptMode.VERIFY -> false
                        EncryptMode.ENCRYPT_SYMMETRIC -> false
                        EncryptMode.PER_FILE -> {
                            when {
                                // Only a signed package qualifies, and it needs a card-backed key,
                                // recipients and either a non-blank body or at least one
                                // attachment.
                                value.bundleOutput == BundleOutputMode.PACKAGE && value.signMessage ->
                                    value.signingKey?.isCardBacked() == true &&
                                        value.selectedRecipients.isNotEmpty() &&
                                        (!value.bundleBody.isBlank() ||
                                            value.bundleAttachments.isNotEmpty())
                                else -> false
                            }
                        }
                    }
                // Mode 0 is `Context.MODE_PRIVATE`; the preference is read again on every
                // invocation.
                val sharedPref = ctx.getSharedPreferences("zaldavia_prefs", 0)
                // Only ENCRYPT and DECRYPT can count as blank here; every other mode gives false.
                val inputBlank = when {
                    value.mode == EncryptMode.ENCRYPT ->
                        value.inputText.isBlank()
                    value.mode == EncryptMode.DECRYPT ->
                        encryptState.value.inputText.isBlank()
                    else -> false
                }
                // The action runs ungated when the input is blank or neither condition holds. For
                // example, ENCRYPT with blank text skips the prompt even if the key is
                // card-backed.
                if (inputBlank || !(needsCardForOp || needsLocalSigning)) {
                    action.invoke()
                } else {
                    // The prompt is used only when the `biometric_sign` preference is on, an
                    // activity exists and biometrics report `Available`. Otherwise the action runs
                    // without a prompt.
                    if (sharedPref.getBoolean("biometric_sign", false) &&
                        activity != null &&
                        BiometricGate.checkAvailability(activity) == BiometricStatus.Available
                    ) {
                        // The action is the success callback. The failure callback does nothing,
                        // so a failed or cancelled prompt never runs the action.
                        BiometricGate.authenticate(
                            activity,
                            ctx.getString(R.string.sign_biometric_prompt_title),
                            ctx.getString(R.string.sign_biometric_prompt_subtitle),
                            action,
                            { _ -> },
                        )
                    } else {
                        action.invoke()
                    }
                }
            }
            4 -> {
                val clipboard = scopeA as ClipboardManager
                val text = textA as String
                val scope = companion as CoroutineScope
                val visible = stateA as MutableState<Boolean>
                val animationConfig = holderA as AnimationConfig
                val ctx = callbackA as Context
                // The flag is hidden before the text is copied, and the follow-up coroutine is
                // launched only after the clipboard has been set.
                visible.value = false
                clipboard.setText(AnnotatedString(text))
                scope.launch(block = ClipboardCopyLambda(animationConfig, ctx, null, 0))
            }
            else -> {
                val requester = textA as BiometricGateRequester
                val onMatch = scopeA as Function0<*>
                val onLockout = companion as Function0<*>
                val typedCode = stateA as MutableState<String>
                val attempts = holderA as MutableIntState
                val showError = callbackA as MutableState<Boolean>
                // The pairing code is taken from the requester's current attempt session at the
                // moment `invoke` runs.
                val session = requester.attempt
                val raw = typedCode.value
                val text = raw.trim()
                // Only digits, spaces and dashes are accepted; exactly six digits are compared.
                val onlyCodeChars = text.all { it in '0'..'9' || it == ' ' || it == '-' }
                // Both sides are reduced to digits before the comparison, so `"123-456"` or `"123
                // 456"` matches a stored `"123456"`. `"12a456"` is rejected, and so is
                // `"1234567"`, which has seven digits.
                val matched =
                    onlyCodeChars &&
                        text.count { it in '0'..'9' } == 6 &&
                        PairingProtocol2.constantTimeEquals(
                            text.filter { it in '0'..'9' }.toByteArray(bc.a_2.b),
                            session.pairingCode.filter { it in '0'..'9' }.toByteArray(bc.a_2.b),
                        )
                // A match calls `onMatch` without resetting the attempt counter or the error flag.
                if (matched) {
                    onMatch.invoke()
                } else {
                    // Failures raise the counter 0→1→2→3; the third failure calls `onLockout`, and
                    // in that case the typed code is not cleared.
                    attempts.intValue = attempts.intValue + 1
                    if (attempts.intValue >= 3) {
                        onLockout.invoke()
                    } else {
                        // Before lockout, a failure shows the error and empties the input for the
                        // next try.
                        showError.value = true
                        typedCode.value = ""
                    }
                }
            }
        }
        // Every branch ends here, so the result is always `Unit`, even when a helper call returns
        // a value.
        return Unit
    }
}
