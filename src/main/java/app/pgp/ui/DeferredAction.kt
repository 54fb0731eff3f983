/*
 * Runs one of eighteen UI callbacks chosen by an integer stage, each reading its inputs by casting
 * four untyped captured values. The branches cover saving encrypt and sign output, the encrypt,
 * sign and bundle button, key and encryption subkey choice, key import and generation, removing
 * pass store entries, adding key servers, folder permission and document rename, returning
 * provider results, and the app lock biometric gate. Several branches only write Compose
 * MutableState that the caller's UI observes, or hand work to an activity document picker or to a
 * view model coroutine. Every field is set once in a constructor, so invoking the same instance
 * again reruns the same branch on the same captured objects.
 */
package app.pgp.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.biometric.BiometricPrompts
import app.export.DocumentFolder
import app.folders.FolderSelection
import app.keydetail.KeyActionContinuation
import app.keydetail.KeyGenViewModel
import app.obleza.ApiClientAccess
import app.obleza.SearchRequest
import app.keyring.KeyKind
import app.keyring.ui2.KeyOperationTask
import app.keyring3.ImportPreview
import app.keyring3.KeyringActionCoroutine
import app.keyserver.KeyServerRegistry
import app.lock.CallbackStateAction
import app.pairing2.StateSetter
import app.pass.store.PassStoreRef
import app.pass.store.PassStoreRefs
import app.pgp.EncryptionKeyOption
import app.settings.StateSwapAction
import app.sshkeys.KeyData
import app.support.DocumentHosts
import app.support.LockDialogs
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Deferred UI action; [stage] selects which handler runs on the captured values. */
class DeferredAction : () -> Unit {
    /**
     * Picks the branch in invoke; 17 and any value not listed fall through to the app lock branch.
     */
    val stage: Int
    /**
     * The meaning of owner, state, target and extra changes with stage; each branch casts them, so
     * a value of the wrong type for its stage fails with ClassCastException only when invoke runs.
     */
    val owner: Any?
    val state: Any?
    val target: Any?
    val extra: Any?

    constructor(stage: Int, state: MutableState<*>, owner: Any?, target: Any?, extra: Any?) {
        // The three constructors differ only in parameter order; all assign the same five fields,
        // and this one requires state to be a MutableState.
        this.stage = stage
        this.owner = owner
        this.state = state
        this.target = target
        this.extra = extra
    }

    /**
     * Same fields as the first constructor, but with state untyped and stage last.
     */
    constructor(owner: Any?, target: Any?, extra: Any?, state: Any?, stage: Int) {
        this.stage = stage
        this.owner = owner
        this.target = target
        this.extra = extra
        this.state = state
    }

    /**
     * Same fields again, with state passed before extra.
     */
    constructor(owner: Any?, target: Any?, state: Any?, extra: Any?, stage: Int, marker: Boolean) {
        this.stage = stage
        this.owner = owner
        this.target = target
        this.state = state
        this.extra = extra
    }

    /**
     * Each call re-reads the current values of any captured State objects, so results depend on UI
     * state at click time rather than at construction.
     */
    override fun invoke() {
        when (stage) {
            0 -> {
                owner as (String, Long, ContentWriter) -> Unit
                // A null target file gives a length of 0L instead of failing; the ContentWriter
                // gets the text, the file and the state to report into.
                owner.invoke("message.eml", (target as File?)?.length() ?: 0L, ContentWriter(extra as String, target, state as MutableState<Any?>))
            }
            // Nothing happens when there is no MainActivity; otherwise the callback receives the
            // context, the encrypt UI state and a status state.
            1 -> (owner as MainActivity?)?.createDocument("message.txt", CallbackLambda(target as Context, extra as EncryptUiState, state as MutableState<Any?>, 0))
            2 -> {
                val ctx = owner as Context
                val ui = target as EncryptUiState
                val statusState = state as MutableState<Any?>
                val scope = extra as CoroutineScope
                // The status state gets an error note instead of a document picker when no hosting
                // activity can be found from the context.
                val activity = DocumentHosts.find(ctx)
                if (activity == null) {
                    statusState.value = ctx.getString(R.string.result_save_failed_note)
                } else {
                    // The suggested file name falls back to signature.asc when the UI state has
                    // none.
                    activity.createDocument(
                        ui.signFileResultName ?: "signature.asc",
                        KeycardActionLambda(scope, ctx, ui, statusState, 0),
                    )
                }
            }
            3 -> {
                val activity = owner as MainActivity?
                val vmValue = target as CryptoViewModel
                val fingerprint = extra as String
                val showBiometricPrompt = state as MutableState<Any?>
                // The prompt is hidden and the activity's pending action cleared before the key is
                // selected.
                showBiometricPrompt.value = false
                activity?.setPendingAction(null)
                vmValue.selectKey(fingerprint)
            }
            4 -> {
                val vm = owner as CryptoViewModel
                // Some checks below read the view model's own state while others read the State
                // passed in as target; the TEXT_SIGN and FILE password paths mix the two.
                val currentUi = vm.uiState
                val uiValue = target as State<EncryptUiState>
                val showEncryptBiometric = state as MutableState<Any?>
                val showKeycardSign = extra as MutableState<Any?>
                when (uiValue.value.mode) {
                    CryptoMode.TEXT -> {
                        // The password method is checked before signing, so a card-backed signing
                        // key is ignored here when password encryption is chosen.
                        if (uiValue.value.fileEncryptMethod == DialogTab.PASSWORD) {
                            vm.encryptWithPassword()
                        } else if (uiValue.value.signMessage &&
                            uiValue.value.signingKey?.isCardBacked == true &&
                            uiValue.value.selectedRecipients.isNotEmpty() &&
                            uiValue.value.inputText.isNotBlank()
                        ) {
                            // Card signing is deferred: the message is set to an empty string and
                            // the keycard dialog is raised instead of encrypting now. All four
                            // conditions must hold; otherwise encryptText runs with a null
                            // argument.
                            showEncryptBiometric.value = ""
                            showKeycardSign.value = true
                        } else {
                            vm.encryptText(null)
                        }
                    }
                    CryptoMode.TEXT_SIGN -> {
                        val signer = uiValue.value.signingKey
                        if (signer != null && signer.isCardBacked) {
                            // Reports a missing-input error rather than opening the keycard dialog
                            // when a card-backed signer has no text.
                            if (currentUi.value.inputText.isBlank()) {
                                currentUi.value = currentUi.value.copy(
                                    errorMessage = ZaldaViaApp.appContext().getString(R.string.encdec_error_sign_no_input),
                                )
                            } else {
                                showEncryptBiometric.value = ""
                                showKeycardSign.value = true
                            }
                        } else {
                            // A signer that is null or not card backed goes straight to signText.
                            vm.signText(null)
                        }
                    }
                    CryptoMode.FILE -> {
                        if (uiValue.value.fileEncryptMethod == DialogTab.PASSWORD) {
                            val ui = currentUi.value
                            val fileJob = vm.fileJob
                            // A new password file job starts only when there is no job or c() on
                            // the current job returns false; otherwise the click is dropped.
                            if (fileJob == null || !fileJob.c()) {
                                val fileBytes = ui.selectedFileBytes
                                val pass = ui.passwordPassphrase
                                val uri = ui.selectedFileUri
                                // Validation order: missing file, then empty password, then
                                // mismatch with the confirmation; only the first failing check is
                                // reported.
                                if (fileBytes == null && uri == null) {
                                    currentUi.value = ui.copy(
                                        errorMessage = ZaldaViaApp.appContext().getString(R.string.encdec_error_no_file_to_encrypt),
                                    )
                                } else if (pass.isEmpty()) {
                                    currentUi.value = ui.copy(
                                        errorMessage = ZaldaViaApp.appContext().getString(R.string.encdec_error_password_required),
                                    )
                                } else if (pass != ui.passwordConfirm) {
                                    currentUi.value = ui.copy(
                                        errorMessage = ZaldaViaApp.appContext().getString(R.string.encdec_error_password_mismatch),
                                    )
                                } else {
                                    // The file URI, the selected bytes and the UI snapshot go to a
                                    // task launched in the view model scope; either the bytes or
                                    // the URI may be null here, but not both.
                                    vm.viewModelScope.launch(block = KeyOperationTask(vm, uri, ui, fileBytes, null, 1))
                                }
                            }
                        } else if (uiValue.value.signMessage &&
                            uiValue.value.signingKey?.isCardBacked == true &&
                            uiValue.value.selectedRecipients.isNotEmpty() &&
                            uiValue.value.hasFileInput()
                        ) {
                            showEncryptBiometric.value = ""
                            showKeycardSign.value = true
                        } else {
                            vm.encryptFile(null)
                        }
                    }
                    CryptoMode.FILE_SIGN -> {
                        // Nothing to run in this mode.
                    }
                    // MESSAGE mode always takes the password path, whatever the method or signing
                    // settings.
                    CryptoMode.MESSAGE -> vm.encryptWithPassword()
                    CryptoMode.MESSAGE_SIGN -> {
                        val cardSigning = uiValue.value.signMessage && uiValue.value.signingKey?.isCardBacked == true
                        val hasContent = uiValue.value.bundleText.isNotBlank() || uiValue.value.bundleFiles.isNotEmpty()
                        // The keycard dialog is used only for PACKAGE output with recipients and
                        // some text or files; all other bundle cases call encryptBundle directly.
                        if (cardSigning &&
                            uiValue.value.bundleOutputMode == BundleOutputMode.PACKAGE &&
                            uiValue.value.selectedRecipients.isNotEmpty() &&
                            hasContent
                        ) {
                            showEncryptBiometric.value = ""
                            showKeycardSign.value = true
                        } else {
                            vm.encryptBundle(null)
                        }
                    }
                }
            }
            5 -> {
                val vm = owner as CryptoViewModel
                val key = target as PGPKeyEntity
                val option = extra as EncryptionKeyOption
                val choiceDialogKey = state as MutableState<Any?>
                // The choice dialog is closed before the map is updated.
                choiceDialogKey.value = false
                val fingerprint = key.fingerprint
                val keyId = option.keyId
                val uiState = vm.uiState
                // The map is copied and a new UI state assigned, so observers see a new value; the
                // key is the fingerprint uppercased with Locale.ROOT, so ab12 and AB12 map to the
                // same entry.
                val choices = uiState.value.encryptionKeyChoices.toMutableMap()
                choices[fingerprint.uppercase(Locale.ROOT)] = keyId
                uiState.value = uiState.value.copy(encryptionKeyChoices = choices)
            }
            // Opens a picker accepting any MIME type; the callback receives the context, the scope
            // and the key generation view model.
            6 -> (owner as MainActivity?)?.openDocument(arrayOf("*/*"), CallbackLambda(4, state as Context, target as CoroutineScope, extra as KeyGenViewModel))
            7 -> {
                val preview = owner as ImportPreview
                val vm = target as KeyGenViewModel
                val isImportState = state as MutableState<Boolean>
                val importPasswordText = extra as MutableState<String>
                // A password is asked for only during an import whose preview has secret keys and
                // no unlocked ones; for example 2 secret keys with none unlocked gives true, while
                // any unlocked key gives false.
                val shouldPromptForPassword = isImportState.value && preview.secretKeyCount > 0 && preview.unlockedKeys.isEmpty()
                val enteredPassword = importPasswordText.value
                // The entered text is cleared from state before use, so it does not stay in the
                // field.
                importPasswordText.value = ""
                // An empty entry, or one typed when no prompt was needed, becomes a null password.
                val password = enteredPassword.takeIf { shouldPromptForPassword && it.isNotEmpty() }?.toCharArray()
                val runnable = vm.uiState.value.pendingImport
                // With no pending import nothing is launched, and a non-null password is passed to
                // ua.k.L.
                if (runnable == null) {
                    if (password != null) ua.k.L(password)
                } else {
                    vm.viewModelScope.launch(block = KeyringActionCoroutine(vm, runnable, shouldPromptForPassword, password, null))
                }
            }
            8 -> {
                val onGenerate = owner as (KeyKind, String?, String?) -> Unit
                val passwordState = state as MutableState<String>
                val kindState = target as MutableState<KeyKind>
                val userIdState = extra as MutableState<String>
                val passwordValue = passwordState.value
                // The password field is cleared before the callback runs.
                passwordState.value = ""
                val kind = kindState.value
                val userId = userIdState.value.trim()
                // Blank values become null; a user id of three spaces trims to empty and is passed
                // as null.
                onGenerate.invoke(kind, userId.ifBlank { null }, passwordValue.ifBlank { null })
            }
            9 -> {
                val store = owner as SharedPreferences
                val account = target as PassStoreRef
                val entries = state as MutableState<Any?>
                val selectedPreset = extra as MutableState<Any?>
                // Removes every stored ref with the same id, so duplicates sharing that id are
                // removed too, then saves and publishes the remaining list.
                val updated = PassStoreRefs.load(store).filterNot { it.id == account.id }
                PassStoreRefs.save(store, updated)
                entries.value = updated
                // Clears the selection, since it may point at the removed entry.
                selectedPreset.value = null
            }
            10 -> {
                val scope = owner as CoroutineScope
                val strategy = target as ApiClientAccess
                val document = extra as ApiClientEntity
                val pendingAction = state as a2.g1_2
                // The continuation gets the client access, the client entity and the pending
                // action; the trailing 21 selects its mode.
                scope.launch(block = KeyActionContinuation(strategy, document, pendingAction, null, 21))
            }
            11 -> {
                val onAdd = owner as (String, String) -> Unit
                val urlState = state as MutableState<String>
                val urlErrorState = target as MutableState<Any?>
                val labelState = extra as MutableState<String>
                // A URL that KeyServerRegistry.parse rejects only raises the error flag; the label
                // and URL are passed on as typed, untrimmed.
                if (KeyServerRegistry.parse(urlState.value) == null) {
                    urlErrorState.value = true
                } else {
                    onAdd.invoke(labelState.value, urlState.value)
                }
            }
            12 -> {
                val onFolderSelected = owner as FolderSelection?
                val permissionDenied = target as (String) -> Unit
                val folderPermissionDenied = state as MutableState<Any?>
                val nameState = extra as MutableState<String>
                // The denied flag is set on every call; the name callback runs only when no folder
                // selection handler exists.
                folderPermissionDenied.value = true
                if (onFolderSelected == null) {
                    permissionDenied.invoke(nameState.value)
                }
            }
            13 -> {
                val folder = owner as Ref.ObjectRef<DocumentFolder?>
                val resolvedName = target as Ref.BooleanRef
                val writtenName = extra as String
                val renamedName = state as Ref.ObjectRef<String>
                // Fails the surrounding operation when no document folder has been resolved yet.
                val documentFolder = folder.element ?: throw IOException("No document")
                // Renaming happens only when the flag is set; a null URI from renameDocument and
                // any thrown exception both end as Rename failed.
                if (resolvedName.element) {
                    val renamed = try {
                        val renamedUri = DocumentsContract.renameDocument(documentFolder.context.contentResolver, documentFolder.uri, writtenName)
                        if (renamedUri != null) {
                            // Stores the new URI so that displayName below and later users of the
                            // folder refer to the renamed document.
                            documentFolder.uri = renamedUri
                            true
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                    if (!renamed) {
                        throw IOException("Rename failed")
                    }
                }
                // Prefers the name the provider reports and falls back to the name that was
                // written.
                renamedName.element = documentFolder.displayName() ?: writtenName
            }
            14 -> {
                val activity = owner as ProviderObleZaActivity
                val request = target as Intent
                val troubleshootingState = state as KeyData
                val troubleshootingKey = extra as String
                // Passes the key content and the captured string back to the provider activity
                // with the original request.
                activity.deliverResult(request, troubleshootingState.content, troubleshootingKey)
            }
            15 -> {
                val activity = owner as ProviderRecipientReviewActivity
                val request = target as Intent
                val preview = extra as SearchRequest?
                val batchFingerprints = state as LinkedHashSet<String>
                // Only keys whose fingerprint is in the batch set are kept; a null search result
                // gives no keys.
                val decryptableKeys = (preview?.keys ?: emptyList()).filter { it.fingerprint in batchFingerprints }
                // Long key ids are read as unsigned hexadecimal, so FFFFFFFFFFFFFFFF becomes -1L;
                // ids that fail to parse are skipped rather than failing the list.
                val keyIds = ua.l_2.P(
                    decryptableKeys.mapNotNull { key ->
                        runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull()
                    },
                ).toLongArray()
                // With no usable ids the activity sets no result and stays open.
                if (keyIds.isNotEmpty()) {
                    val selected = Intent(request).putExtra("key_ids_selected", keyIds)
                    // -1 is Activity.RESULT_OK; the reply copies the request intent and adds the
                    // selected ids.
                    activity.setResult(-1, selected)
                    activity.finish()
                }
            }
            16 -> {
                val askForBackupVisibility = owner as j.j_2?
                val lockedFiles = state as MutableState<Any?>
                val backupEnabledState = target as MutableState<Any?>
                val setBackupState = extra as () -> Unit
                // The three actions passed here are built from the locked files state and the
                // backup state; what each does depends on its numeric mode.
                LockDialogs.show(
                    askForBackupVisibility,
                    StatePairAction(lockedFiles, backupEnabledState, 10),
                    CallbackStateAction(setBackupState, lockedFiles, 1),
                    StateSwapAction(lockedFiles, backupEnabledState, 13),
                )
            }
            else -> {
                val dispatchClick = owner as j.j_2?
                val backupEnabledState = state as MutableState<Any?>
                val setBackupState = target as () -> Unit
                val gateOpen = extra as () -> Unit
                // The backup state is cleared before anything else, even when the method returns
                // on the next line.
                backupEnabledState.value = null
                if (dispatchClick == null) return
                // Any keystore error, or a missing or non-secret key, leaves the cipher null.
                val cipher = try {
                    val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                    val key = ks.getKey("zaldavia_applock_biometric", null) as? SecretKey
                    key?.let { Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, it) } }
                } catch (e: Exception) {
                    null
                }
                if (cipher == null) {
                    // Without a cipher, setBackupState runs directly with no biometric prompt.
                    setBackupState.invoke()
                } else {
                    // The prompt gets a cipher initialised for encryption and a success action
                    // that calls back with gateOpen and setBackupState; runCatching drops any
                    // exception thrown while showing it.
                    runCatching {
                        BiometricPrompts.show(
                            dispatchClick,
                            dispatchClick.getString(R.string.lock_prompt_title),
                            dispatchClick.getString(R.string.lock_prompt_subtitle),
                            // BIOMETRIC_STRONG authenticators
                            15,
                            androidx.lifecycle.d1_2(cipher),
                            ActionRunnable(5, CallbackLambda(dispatchClick, gateOpen, setBackupState, 22)),
                            StateSetter(1, backupEnabledState),
                        )
                    }
                }
            }
        }
    }
}
