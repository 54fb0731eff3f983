/*
 * Packs many unrelated UI callbacks into one no-argument function object. The primary constructor
 * stores four untyped values and an integer, and invoke casts the values back to the types the
 * selected branch expects, then runs that branch. The secondary constructors reorder their
 * arguments into the slots a given branch reads, so slot positions must stay in step with the
 * casts in invoke. Several branches only build another callback object and hand it to a launcher,
 * picker or coroutine scope, so the real work runs later.
 */
package app.batchsave

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.biometric.BiometricAuth
import app.compat.CompatHelper
import app.decrypt2.BundleOutputMode
import app.decrypt2.ContentWriter
import app.decrypt2.DecryptViewModel
import app.decrypt2.EncryptMode
import app.decrypt2.EncryptUiState
import app.keys3.ImportPreview
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyringViewModel
import app.keydetail.ShowCopiedToast
import app.keyimport.KeyImportContinuation
import app.keys.DispatchAction
import app.keys.PasswordEncryptTask
import app.keys.scan.LoadKeysAction
import app.keys.scan.MessageSetter
import app.keys2.ApiClientAccess
import app.keys2.MultiCaseLambda
import app.keys2.SearchResult
import app.keys4.KeyLookupLambda
import app.dorlelor.RevocationReason
import app.pgp.EncryptionKeyOption
import app.share.DispatchFunction2
import app.share.ExchangeLambda
import app.share.KeyActionLambda
import app.share.ResultCallback
import app.share.ResultCallbackOf
import app.share.SwitchedAction
import app.shared.PgpHelpers
import app.store.model.PassStoreRef
import app.store.model.PassStoreRefs
import app.ui.UiStates
import app.util.AppUtils
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import j.j_2
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w1.a8_2

/**
 * Deferred action; [variant] selects which behaviour runs with the four captured values.
 */
class PendingAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int,
) : () -> Unit {

    /**
     * Puts hostState in the third slot and text in the fourth, which is the order branch 13 reads
     * them in.
     */
    constructor(context: Context, scope: CoroutineScope, text: String, hostState: a8_2) :
        this(context, scope, hostState, text, 13)

    /**
     * Swaps the last two arguments so the MutableState lands in the third slot and text in the
     * fourth, as branches 4 and 7 read them; the variant is still chosen by the caller.
     */
    constructor(first: Any?, second: Any?, text: String, state: MutableState<*>, variant: Int) :
        this(first, second, state, text, variant)

    /**
     * Fixes variant 0 and stores resultName second and renameRequested third, matching the casts
     * in branch 0.
     */
    constructor(
        documentRef: Ref.ObjectRef<*>,
        renameRequested: Ref.BooleanRef,
        name: String,
        resultName: Ref.ObjectRef<*>,
    ) : this(documentRef, resultName, renameRequested, name, 0)

    /**
     * Variants outside 0 to 16 fall to the final else branch. A slot whose value has the wrong
     * type, or is null where a non-null cast is used, fails here when invoke runs, not at
     * construction.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                val documentRef = first as Ref.ObjectRef<i5.a_2?>
                val renameRequested = third as Ref.BooleanRef
                val name = fourth as String
                val resultName = second as Ref.ObjectRef<String>
                // A missing document is raised as an IOException, so callers see it fail the same
                // way as a failed rename.
                val document = documentRef.element ?: throw IOException("No document")
                // Renaming happens only when the flag is set. Either way, the result name is read
                // from the document at the end, with name used when that read yields null.
                if (renameRequested.element) {
                    var renamed = false
                    try {
                        // renameDocument returns the new URI or null. On success that URI replaces
                        // the document's b field, so the later read sees the renamed document.
                        val uri = DocumentsContract.renameDocument(document.a.contentResolver, document.b, name)
                        if (uri != null) {
                            document.b = uri
                            renamed = true
                        }
                    } catch (e: Exception) {
                        // reported as a failed rename below
                    }
                    // A null URI and a thrown exception both end as this single IOException.
                    if (!renamed) throw IOException("Rename failed")
                }
                resultName.element = document.e() ?: name
            }

            1 -> {
                val activity: Activity = first as ProviderRecipientReviewActivity
                val intent = second as Intent
                val searchResult = third as SearchResult?
                val selectedFingerprints = fourth as LinkedHashSet<String>
                // A null search result gives no keys, so no result is set and the activity stays
                // open.
                val keys = searchResult?.keys ?: emptyList()

                val selectedKeys = ArrayList<PGPKeyEntity>()
                // Keeps the search-result order, not the selection order. Selected fingerprints
                // that are absent from the results are dropped.
                for (key in keys) {
                    if (selectedFingerprints.contains(key.fingerprint)) selectedKeys.add(key)
                }

                val keyIds = ArrayList<Long>()
                for (key in selectedKeys) {
                    // The ID is parsed as unsigned hex, so IDs with the top bit set still fit in a
                    // Long; for example, FFFFFFFFFFFFFFFF becomes -1. IDs that fail to parse are
                    // skipped without notice.
                    val keyId = runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull()
                    if (keyId != null) keyIds.add(keyId)
                }

                // distinct drops duplicate IDs and keeps the order in which each was first seen.
                val selectedIds = keyIds.distinct().toLongArray()
                // If no ID survived parsing, nothing is returned and the activity is left open.
                if (selectedIds.isNotEmpty()) {
                    // The result copies the incoming intent and adds the selected IDs under
                    // key_ids_selected before the activity finishes.
                    val result = Intent(intent)
                    result.putExtra("key_ids_selected", selectedIds)
                    activity.setResult(-1, result)
                    activity.finish()
                }
            }

            2 -> {
                val activity = first as j_2
                val primaryState = second as MutableState<*>
                val secondaryState = third as MutableState<*>
                val onDone = fourth as () -> Unit
                // Both states are shared by the three callback objects passed to runActivityFlow;
                // onDone reaches the flow only through the KeyActionLambda.
                AppUtils.runActivityFlow(
                    activity,
                    LoadKeysAction(primaryState, secondaryState, 1),
                    KeyActionLambda(onDone, primaryState, 2),
                    ResultCallback(primaryState, secondaryState, 4)
                )
            }

            3 -> {
                val activity = first as j_2?
                val promptState = second as MutableState<Any?>
                val onUnavailable = third as () -> Unit
                val onSuccess = fourth as () -> Unit
                // The prompt state is cleared first, even when there is no activity and nothing
                // else happens.
                promptState.value = null
                if (activity != null) {
                    // The cipher acts as a gate. A missing key, or any exception while loading the
                    // keystore, reading the key or initialising the cipher, gives null and routes
                    // to onUnavailable instead of a prompt.
                    val cipher: Cipher? = try {
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        // The key is looked up by a fixed alias with no password. An entry that is
                        // not a SecretKey is treated as absent.
                        val key = keyStore.getKey("zaldavia_applock_biometric", null) as? SecretKey
                        if (key != null) {
                            val instance = Cipher.getInstance("AES/GCM/NoPadding")
                            instance.init(Cipher.ENCRYPT_MODE, key)
                            instance
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                    if (cipher == null) {
                        onUnavailable()
                    } else {
                        // runCatching swallows any failure while building or showing the prompt;
                        // in that case neither callback is called from here.
                        runCatching {
                            val title = activity.getString(R.string.lock_prompt_title)
                            val subtitle = activity.getString(R.string.lock_prompt_subtitle)
                            // onSuccess and onUnavailable both travel inside this MultiCaseLambda,
                            // and promptState reaches authenticateWithCipher only through
                            // MessageSetter.
                            val callback = MultiCaseLambda(activity, onSuccess, onUnavailable, 6)
                            val stateSetter = MessageSetter(promptState, 0)
                            BiometricAuth.authenticateWithCipher(
                                activity,
                                title,
                                subtitle,
                                15,
                                androidx.lifecycle.c1_2(cipher),
                                DispatchAction(13, callback),
                                stateSetter
                            )
                        }
                    }
                }
            }

            4 -> {
                val onSave = first as (String, Long, ContentWriter) -> Unit
                val file = second as File?
                val text = fourth as String
                val message = third as MutableState<String?>
                // A missing file reports size 0. The fixed name message.eml is offered to onSave
                // together with a ContentWriter over the text, the file and the message state.
                onSave("message.eml", file?.length() ?: 0L, ContentWriter(text, file, message))
            }

            5 -> {
                val activity = first as MainActivity?
                val context = second as Context
                val state = third as EncryptUiState
                val message = fourth as MutableState<String?>
                // With no MainActivity nothing happens. Otherwise a document named message.txt is
                // requested, and the lambda receives the context, state and message for the
                // result.
                activity?.createDocument("message.txt", MultiCaseLambda(context, state, message, 7))
            }

            6 -> {
                val context = first as Context
                val state = second as EncryptUiState
                val message = third as MutableState<String?>
                val scope = fourth as CoroutineScope
                // When no save host is found, the user sees a failure note in message instead of
                // an exception.
                val saveHost = AppUtils.findSaveHost(context)
                if (saveHost == null) {
                    message.value = context.getString(R.string.result_save_failed_note)
                } else {
                    // Uses the state's output file name, or signature.asc when that is null.
                    saveHost.createDocument(
                        state.outputFileName ?: "signature.asc",
                        ExchangeLambda(scope, context, state, message, 5)
                    )
                }
            }

            7 -> {
                // Runs in this order: the Boolean state in the third slot is set false, then the
                // pending intent is cleared, then the text goes to handleInput. A null activity
                // skips only the clearing.
                val activity = first as MainActivity?
                val viewModel = second as DecryptViewModel
                val text = fourth as String
                (third as MutableState<Boolean>).value = false
                activity?.setPendingIntent(null)
                viewModel.handleInput(text)
            }

            8 -> {
                val viewModel = first as DecryptViewModel
                // uiState is the view model's own state and is written only for errors.
                // screenState is the screen's read-only view used for the decisions, so the
                // operation 1 branch checks input on uiState but the key on screenState.
                val uiState = viewModel.uiState
                val screenState = second as State<EncryptUiState>
                val pin = third as MutableState<String>
                val showPinDialog = fourth as MutableState<Boolean>
                // Dispatch uses the operation's ordinal, so reordering that enum changes which
                // branch runs. Ordinals above 5 throw NoWhenBranchMatchedException.
                when (screenState.value.operation.ordinal) {
                    // Ordinal 0: password mode encrypts with the password. Otherwise a card-backed
                    // signing key with recipients and non-blank input opens the PIN dialog instead
                    // of encrypting.
                    0 -> if (screenState.value.encryptMode == EncryptMode.PASSWORD) {
                        viewModel.encryptWithPassword()
                    } else {
                        if (screenState.value.signEnabled) {
                            val signingKey = screenState.value.signingKey
                            if (signingKey != null && signingKey.isCardBacked && !screenState.value.recipients.isEmpty() &&
                                !screenState.value.inputText.isBlank()
                            ) {
                                // The PIN is cleared before the dialog is shown, and return skips
                                // encryptText entirely.
                                pin.value = ""
                                UiStates.setFlag(showPinDialog, true)
                                return
                            }
                        }
                        // Also reached with blank input or no recipients, which leaves those cases
                        // to encryptText.
                        viewModel.encryptText(null)
                    }

                    // Ordinal 1: a card-backed key needs non-blank input before the PIN dialog
                    // opens, and blank input sets an error instead. A key that is not card-backed,
                    // or no key at all, goes straight to signText.
                    1 -> {
                        val signingKey = screenState.value.signingKey
                        if (signingKey != null && signingKey.isCardBacked) {
                            if (uiState.value.inputText.isBlank()) {
                                val value = uiState.value
                                uiState.value = value.copy(
                                    errorMessage = PgpHelpers.appContext().getString(R.string.encdec_error_sign_no_input)
                                )
                            } else {
                                pin.value = ""
                                UiStates.setFlag(showPinDialog, true)
                            }
                        } else {
                            viewModel.signText(null)
                        }
                    }

                    // Ordinal 2 in password mode checks in order: a file (bytes or URI), then a
                    // non-empty password, then a matching confirmation. The first failure sets its
                    // error message and stops.
                    2 -> if (screenState.value.encryptMode == EncryptMode.PASSWORD) {
                        val value = uiState.value
                        val job = viewModel.encryptJob
                        // nothing to do while an encryption is still running
                        if (job == null || !job.c()) {
                            val fileBytes = value.fileBytes
                            val password = value.password
                            val fileUri = value.fileUri
                            // Either bytes or a URI is enough, and both are passed to the task as
                            // they are.
                            if (fileBytes == null && fileUri == null) {
                                uiState.value = value.copy(
                                    errorMessage = PgpHelpers.appContext().getString(R.string.encdec_error_no_file_to_encrypt)
                                )
                            } else if (password.isEmpty()) {
                                uiState.value = value.copy(
                                    errorMessage = PgpHelpers.appContext().getString(R.string.encdec_error_password_required)
                                )
                            } else if (password != value.passwordConfirm) {
                                uiState.value = value.copy(
                                    errorMessage = PgpHelpers.appContext().getString(R.string.encdec_error_password_mismatch)
                                )
                            } else {
                                // The task gets the state snapshot read above, not a fresh read of
                                // uiState.
                                viewModel.viewModelScope.launch(
                                    block = PasswordEncryptTask(viewModel, fileUri, value, fileBytes, null, 4)
                                )
                            }
                        }
                    } else {
                        // File mode without a password mirrors ordinal 0, but checks hasInput()
                        // instead of non-blank text.
                        if (screenState.value.signEnabled) {
                            val signingKey = screenState.value.signingKey
                            if (signingKey != null && signingKey.isCardBacked && !screenState.value.recipients.isEmpty() &&
                                screenState.value.hasInput()
                            ) {
                                pin.value = ""
                                UiStates.setFlag(showPinDialog, true)
                                return
                            }
                        }
                        viewModel.encryptFile(null)
                    }

                    3 -> {
                        // this operation has no action here
                    }

                    // Ordinal 4 always takes the password path, with no checks here.
                    4 -> viewModel.encryptWithPassword()

                    5 -> {
                        // Ordinal 5 opens the PIN dialog only when signing with a card-backed key,
                        // the output mode is PACKAGE, there are recipients, and the bundle has
                        // text or attachments. For example, a card-backed key with only
                        // attachments in PACKAGE mode opens the dialog.
                        val cardSigning = screenState.value.signEnabled && screenState.value.signingKey?.isCardBacked == true
                        val hasBundleContent = !screenState.value.bundleText.isBlank() ||
                            !screenState.value.bundleAttachments.isEmpty()
                        if (cardSigning && screenState.value.bundleOutputMode == BundleOutputMode.PACKAGE &&
                            !screenState.value.recipients.isEmpty() && hasBundleContent
                        ) {
                            pin.value = ""
                            UiStates.setFlag(showPinDialog, true)
                        } else {
                            // Every other combination builds the bundle directly, with null as the
                            // argument.
                            viewModel.createBundle(null)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            9 -> {
                val viewModel = first as DecryptViewModel
                // The Boolean state in the fourth slot is set false before the selection is
                // stored.
                val key = second as PGPKeyEntity
                val keyOption = third as EncryptionKeyOption
                (fourth as MutableState<Boolean>).value = false
                val fingerprint = key.fingerprint
                val keyId = keyOption.keyId
                val uiState = viewModel.uiState
                // The map is copied, changed and set back through copy(), so the state receives a
                // new map object each time.
                val keyIds = LinkedHashMap(uiState.value.selectedKeyIds)
                // Upper-casing with Locale.ROOT makes the key independent of case and device
                // locale; for example, abcd12 and ABCD12 share one entry, and a later choice
                // replaces an earlier one.
                keyIds[fingerprint.uppercase(Locale.ROOT)] = keyId
                uiState.value = uiState.value.copy(selectedKeyIds = keyIds)
            }

            10 -> {
                val activity = first as MainActivity?
                val scope = second as CoroutineScope
                val viewModel = third as KeyringViewModel
                val context = fourth as Context
                // Opens a picker for any MIME type. A null activity does nothing, and the lambda
                // gets the scope, view model and context for the result.
                activity?.openDocument(arrayOf("*/*"), MultiCaseLambda(scope, viewModel, context, 12))
            }

            11 -> {
                val preview = first as ImportPreview
                val viewModel = second as KeyringViewModel
                val usePassphrase = third as MutableState<Boolean>
                val passphrase = fourth as MutableState<String>
                // The passphrase is used only when the toggle is on, the preview has encrypted
                // keys and there are no errors. For example, the toggle set with zero encrypted
                // keys gives false.
                val applyPassphrase = usePassphrase.value && preview.encryptedKeyCount > 0 && preview.errors.isEmpty()
                val text = passphrase.value
                // An empty passphrase gives null chars even when applyPassphrase is true.
                val passwordChars = if (applyPassphrase && text.length > 0) text.toCharArray() else null
                val pending = viewModel.uiState.value.pendingImport
                // With no pending import, nothing is launched, and any char array already built is
                // passed to hb.k.q1.
                if (pending == null) {
                    if (passwordChars != null) {
                        hb.k.q1(passwordChars)
                    }
                } else {
                    // The continuation receives the flag and the chars as they are; they are not
                    // cleared in this branch.
                    viewModel.viewModelScope.launch(
                        block = KeyImportContinuation(viewModel, pending, applyPassphrase, passwordChars, null)
                    )
                }
            }

            12 -> {
                val viewModel = first as KeyDetailViewModel
                val context = second as Context
                val scope = third as CoroutineScope
                val hostState = fourth as a8_2
                // Export state is reset before either export path starts.
                viewModel.resetExportState()
                val resultCallback = ResultCallbackOf(scope, 21, hostState)
                val exportAction = SwitchedAction(viewModel, resultCallback, context, 18)
                // Dispatch uses the availability ordinal. 0 prompts when the context is a j_2 and
                // otherwise exports directly, 1 and 2 export without a prompt, and any other value
                // throws.
                when (BiometricAuth.availability(context).ordinal) {
                    0 -> {
                        val activity = context as? j_2
                        if (activity == null) {
                            exportAction.invoke()
                        } else {
                            val title = context.getString(R.string.key_detail_export_biometric_title)
                            val subtitle = context.getString(R.string.key_detail_export_biometric_subtitle)
                            // The same exportAction used on the paths without a prompt is handed
                            // to authenticate, with resultCallback wrapped in DispatchFunction2.
                            BiometricAuth.authenticate(
                                activity,
                                title,
                                subtitle,
                                exportAction,
                                DispatchFunction2(10, resultCallback)
                            )
                        }
                    }

                    1, 2 -> exportAction.invoke()

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            13 -> {
                val context = first as Context
                val text = fourth as String
                val scope = second as CoroutineScope
                val hostState = third as a8_2
                // A missing clipboard service, or a SecurityException from setPrimaryClip, leaves
                // copied false.
                val manager = context.getSystemService("clipboard") as? ClipboardManager
                var copied = false
                if (manager != null) {
                    // The clip label comes from a string resource, and the copied text is the
                    // fourth-slot text unchanged.
                    val clipData = ClipData.newPlainText(
                        context.getString(R.string.share_intent_clip_label_public_key),
                        text
                    )
                    try {
                        manager.setPrimaryClip(clipData)
                        copied = true
                    } catch (e: SecurityException) {
                        // clipboard access denied; reported as not copied
                    }
                }
                // The toast is launched in every case, and copied tells it whether the copy
                // worked.
                scope.launch(block = ShowCopiedToast(hostState, context, copied, null))
            }

            14 -> {
                val onConfirm = first as (RevocationReason?, String?, String?) -> Unit
                val reasonState = second as MutableState<RevocationReason?>
                val descriptionState = third as MutableState<String>
                val extraState = fourth as MutableState<String>
                // The reason may be null and is passed on unchanged.
                val reason = reasonState.value
                // The description is trimmed and becomes null when blank. extra is not trimmed but
                // also becomes null when blank. For example, "  " gives null for both, while " x "
                // stays " x " for extra.
                val description = descriptionState.value.trim()
                val descriptionOrNull = if (description.isBlank()) null else description
                val extra = extraState.value
                onConfirm(reason, descriptionOrNull, if (!extra.isBlank()) extra else null)
            }

            15 -> {
                val preferences = first as SharedPreferences
                val removed = second as PassStoreRef
                val refsState = third as MutableState<List<PassStoreRef>>
                val selectedState = fourth as MutableState<PassStoreRef?>
                val removedId = removed.id
                val remaining = ArrayList<PassStoreRef>()
                // The base list is reloaded from preferences, not taken from refsState. Every ref
                // with the removed id is dropped, and if none matches, the list is saved back
                // unchanged.
                for (ref in PassStoreRefs.load(preferences)) {
                    if (ref.id != removedId) remaining.add(ref)
                }
                PassStoreRefs.save(preferences, remaining)
                // The UI list and selection are updated only after saving, and the selection is
                // cleared even if a different ref was selected.
                refsState.value = remaining
                selectedState.value = null
            }

            16 -> {
                val scope = first as CoroutineScope
                val access = second as ApiClientAccess
                val entity = third as ApiClientEntity
                val state = fourth as a2.g1_2
                // Only launches KeyLookupLambda in the given scope; the lookup itself runs in that
                // coroutine.
                scope.launch(block = KeyLookupLambda(access, entity, state, null, 7))
            }

            else -> {
                // Every variant not matched above lands here.
                val onSubmit = first as (String, String) -> Unit
                val inputState = second as MutableState<String>
                val errorState = third as MutableState<Boolean>
                val labelState = fourth as MutableState<String>
                // A null from CompatHelper.parse sets the error flag and skips onSubmit; this
                // branch never clears the flag. On success, onSubmit gets the label first and then
                // the input.
                if (CompatHelper.parse(inputState.value) == null) {
                    errorState.value = true
                } else {
                    onSubmit(labelState.value, inputState.value)
                }
            }
        }
    }
}
