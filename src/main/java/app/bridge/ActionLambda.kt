/*
 * Implements one reusable single-argument callback whose body is chosen by caseIndex. Each branch
 * casts payload and holder to the values captured at creation, and casts p0 to the argument the
 * caller passes. It then either changes UI, preference or view-model state and returns Unit, or
 * returns a modified copy of the state it was given. Indices 0 to 28 each have a branch, and any
 * other index falls through to the final autofill focus handler. Several branches launch
 * coroutines in a view model's scope, so their work can finish after invoke has returned. The file
 * annotation suppresses unchecked-cast and visibility warnings for the casts and members used
 * below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.bridge

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.autofill.AndroidAutofill
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.viewModelScope
import app.batch.OperationResult
import app.export.ItemContentTypeLambda
import app.export.ItemKeyLambda
import app.groups.ui.IndexedItemLambda
import app.keydetail.AuthMethod
import app.keydetail.BiometricStatus
import app.keydetail.KeyDetail
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyUserIdInfo
import app.keydetail.KeyringViewModel
import app.keydetail.UserIdActionRequest
import app.keydetail.importMethods
import app.keyring.CallbackDispatcher
import app.keyserver.KeyHolder
import app.openpgp.card.CardSlot
import app.pairing.startPairing
import app.pairing2.ExportItem
import app.pairing2.PairEndpoint
import app.pairing3.PairItem
import app.pgp.FileRequest
import app.pgp.SignedEdit
import app.pgp.ui.CryptoViewModel
import app.pgp.ui.DecryptUiState
import app.pgp.ui.DoneState
import app.pgp.ui.EncryptUiState
import app.pgp.ui.Failed
import app.pgp.ui.FileBatchItem
import app.pgp.ui.FileBatchState
import app.pgp.ui.LazyItemRenderer
import app.screens.SharingTabs
import app.screens.TabItem
import app.settings.DefaultStateHolder
import app.settings.SshKeyImportViewModel
import app.sharetarget.ProcessTextUiState
import app.sshkeys.SshKeyStore
import app.util.WorkMigration
import app.util2.AppHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.V4Algo35Edit
import com.zaldavia.android.ui.share.ProcessTextActivity
import com.zaldavia.android.ui.share.ShareTargetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.InterruptedIOException
import java.io.OutputStream

/**
 * Single-argument callback shared by several call sites; [caseIndex] selects the body,
 * [payload] and [holder] are the captured values.
 */
class ActionLambda(
    val payload: Any?,
    val caseIndex: Int,
    val holder: Any?
) : (Any?) -> Any? {

    /**
     * Reorders the arguments so the Context becomes payload and the first argument becomes holder;
     * branches 0, 7, 22 and 24 read their Context from payload.
     */
    constructor(holder: Any?, context: Context, caseIndex: Int) : this(context, caseIndex, holder)

    /**
     * Most branches return Unit. Branches 2, 4 and 6 return a copied state object, branch 11
     * returns the edit call's result, and branch 28 returns the dispose handle of the effect.
     */
    override fun invoke(p0: Any?): Any? {
        if (caseIndex == 28) {
           val viewModel = payload as AutofillTree
            val outer = holder as AutofillNode
            val node = p0 as DisposableEffectScope
            // Registers the node under its id while the effect is active; a second node with the
            // same id replaces the earlier entry.
            viewModel.children[outer.id] = outer
            // Removal on dispose is keyed only by id, so it deletes whatever node is stored under
            // that id at that moment.
            return node.onDispose { viewModel.children.remove(outer.id) }
        }
        if (caseIndex == 27) {
           // Clears the activity's launchedForResult flag before forwarding the Uri, which may be
           // null, to the stored callback.
           val activity = payload as ShareTargetActivity
            val onResult = holder as (Uri?) -> Any?
            val uri = p0 as Uri?
            activity.launchedForResult = false
            onResult(uri)
            return Unit
        }
        if (caseIndex == 26) {
           val state = payload as ProcessTextUiState
            // Verification runs only when a card PIN has been entered; an empty PIN makes this
            // branch a no-op.
            val onVerify = holder as () -> Any?
            if (state.cardPin.isNotEmpty()) { onVerify() }
            return Unit
        }
        if (caseIndex == 25) {
           // Same flow as branch 27, applied to the text-processing activity.
           val activity = payload as ProcessTextActivity
            val onResult = holder as (Uri?) -> Any?
            val uri = p0 as Uri?
            activity.launchedForResult = false
            onResult(uri)
            return Unit
        }
        if (caseIndex == 24) {
           val vm = holder as SshKeyImportViewModel
            val context = payload as Context
            val uri = p0 as Uri?
            if (uri != null) {
                val resolver = context.contentResolver
                // The import starts only if requestPassphrase returns true; a null Uri skips
                // everything.
                if (vm.requestPassphrase()) {
                    // importFromUri runs in the view model's scope, so it may complete after this
                    // call has returned Unit.
                    vm.viewModelScope.launch {
                        vm.importFromUri(resolver, uri)
                    }
                }
            }
            return Unit
        }
        if (caseIndex == 23) {
           val vm = payload as SshKeyImportViewModel
            val hasKey = holder as MutableState<Boolean>
            val pass = p0 as String
            // The flag is reset before the text is checked, so it is cleared even when no import
            // follows.
            hasKey.value = false
            val unused = SshKeyStore.KEY_ID_PATTERN
            // The import runs only when the sanitized text is non-empty and requestPassphrase
            // returns true; the text passed to importFromRawText is the original, unsanitized
            // string.
            if (WorkMigration.sanitizeLabel(pass).isNotEmpty() && vm.requestPassphrase()) {
                vm.viewModelScope.launch {
                    vm.importFromRawText(pass)
                }
            }
            return Unit
        }
        if (caseIndex == 22) {
           val context = payload as Context
            val item = holder as TabItem
            val visible = p0 as Boolean
            val flow = DefaultStateHolder.state
            val id = item.id
            // Making a tab visible removes its id from the hidden collection, and hiding it adds
            // the id. For example, with hidden [a], hiding b gives [a, b] and showing a gives [].
            val hidden = if (visible) {
                flow.value - id
            } else {
                flow.value + id
            }
            // The result is joined into a string and parsed back, so the in-memory value matches
            // what parsing the stored preference would produce.
            val parsed = SharingTabs.parseSharingTabs(SharingTabs.joinEnabledTabs(hidden))
            // Persists the value under hidden_tabs before the flow is updated; apply writes to
            // disk asynchronously.
            context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                .edit().putString("hidden_tabs", SharingTabs.joinEnabledTabs(parsed)).apply()
            flow.value = parsed
            return Unit
        }
        if (caseIndex == 21) {
           val discoveredService = p0 as PairEndpoint
            // Hands the discovered endpoint and its address, together with the captured state and
            // scope, to startPairing.
            startPairing(payload as MutableState<Any?>, holder as CoroutineScope, discoveredService.endpoint, discoveredService.address)
            return Unit
        }
        if (caseIndex == 20) {
           val selectedItems = payload as MutableList<ExportItem>
            val item = holder as ExportItem
            // Checking adds the item and unchecking removes one matching entry; because this is a
            // list, checking twice stores a duplicate.
            if (p0 as Boolean) {
                selectedItems.add(item)
            } else {
                selectedItems.remove(item)
            }
            return Unit
        }
        if (caseIndex == 19) {
           val set = payload as MutableCollection<Int>
            val item = holder as PairItem
            // Adds or removes the item's id in the collection according to the checked flag.
            if (p0 as Boolean) {
                set.add(item.id)
            } else {
                set.remove(item.id)
            }
            return Unit
        }
        if (caseIndex == 18) {
            // Stores the entered text for the captured card slot, replacing any earlier value for
            // that slot.
            val slot = p0 as String
            (payload as MutableMap<CardSlot, String>).put(holder as CardSlot, slot)
            return Unit
        }
        if (caseIndex == 17) {
           val onClick = payload as (String) -> Any?
            val plan = holder as KeyDetail
            // Forwards only the captured key's fingerprint to the click callback; the argument is
            // ignored.
            onClick(plan.key.fingerprint)
            return Unit
        }
        if (caseIndex == 16) {
           val vm = payload as KeyDetailViewModel
            val request = holder as UserIdActionRequest
            val params = p0 as SignedEdit
            // Reads the current key once; if no key is loaded, the request is dropped without any
            // call.
            val key = vm.uiState.value.key
            if (key != null) {
                vm.viewModelScope.launch {
                    // Each request type maps to exactly one keyManager call, and every call takes
                    // the certifier fingerprint and passphrase from the argument.
                    when (request) {
                        is UserIdActionRequest.Add -> {
                            vm.keyManager.addUserId(key.fingerprint, request.userId, params.certifierFingerprint, params.passphrase)
                        }
                        is UserIdActionRequest.Remove -> {
                            vm.keyManager.removeUserId(key.fingerprint, request.userId, params.certifierFingerprint, params.passphrase)
                        }
                        is UserIdActionRequest.EditAttributes -> {
                            vm.keyManager.updateUserIdAttributes(key.fingerprint, request.userId, request.newAttributes, params.certifierFingerprint, params.passphrase)
                        }
                        is UserIdActionRequest.Revoke -> {
                            vm.keyManager.revokeUserId(key.fingerprint, request.userId, request.reason, params.certifierFingerprint, params.passphrase)
                        }
                    }
                    // refreshData runs in the same coroutine after the edit call returns.
                    vm.refreshData()
                }
            }
            return Unit
        }
        if (caseIndex == 15) {
           val vm = payload as KeyringViewModel
            val onNavigateToSign = holder as (AuthMethod) -> Any?
            val method = p0 as AuthMethod
            // Import methods clear the selection, set the method and then navigate; any other
            // method only sets the input method.
            if (method in importMethods) {
                vm.clearSelection()
                vm.setInputMethod(method)
                onNavigateToSign(method)
            } else {
                vm.setInputMethod(method)
            }
            return Unit
        }
        if (caseIndex == 14) {
           val keys = payload as List<Any?>
            val onClick = holder as (Any?) -> Any?
            val scope = p0 as LazyListScope
            val keyOf = ItemKeyLambda(3)
            // Each list entry becomes one lazy item, and the key, content type and content objects
            // all index into the same captured list.
            val size = keys.size
            val itemKey = IndexedItemLambda(keyOf, 24, keys)
            val contentType = ItemContentTypeLambda(keys, 1)
            val content = LazyItemRenderer(keys, onClick, 1)
            scope.items(size, itemKey, contentType, i2.b_2(content, true, -632812321))
            return Unit
        }
        if (caseIndex == 13) {
           val fingerprint = (payload as KeyUserIdInfo).raw
            val selectedUserIds = holder as MutableState<Set<String>>
            val isChecked = p0 as Boolean
            // Assigns a new set instead of mutating the old one, so the state sees a new value.
            // Adding an id that is already present, or removing one that is absent, leaves the
            // contents equal.
            selectedUserIds.value = if (isChecked) {
                selectedUserIds.value + fingerprint
            } else {
                selectedUserIds.value - fingerprint
            }
            return Unit
        }
        if (caseIndex == 12) {
           val selectedUserIds = payload as MutableMap<Any?, Any?>
            val key = holder as KeyHolder
            val selected = p0 as Boolean
            // Records the flag under the key's id; unchecking stores false rather than removing
            // the entry.
            selectedUserIds.put(key.id, selected)
            return Unit
        }
        if (caseIndex == 11) {
           val signature = p0 as ByteArray
            // Passes the argument bytes and the two captured byte arrays to the edit call and
            // returns its result unchanged.
            return V4Algo35Edit.edit(msg = signature, fingerprint = payload as ByteArray, subkeyFingerprint = holder as ByteArray)
        }
        if (caseIndex == 10) {
           val inputState = payload as EncryptUiState
            // Encryption fires only when a signing passphrase is present and no operation is in
            // progress, which stops repeated triggers while processing.
            val onEncrypt = holder as () -> Any?
            if (inputState.signPassphrase.isNotEmpty() && !inputState.isProcessing) {
                onEncrypt()
            }
            return Unit
        }
        if (caseIndex == 9) {
           val pass = p0 as String
            val viewModel = payload as CryptoViewModel
            val showFingerprintDialog = holder as MutableState<Boolean>
            val fingerprint = pass
            // Selects the passed string as the fingerprint and then closes the dialog.
            viewModel.updateSelectedFingerprint(fingerprint)
            showFingerprintDialog.value = false
            return Unit
        }
        if (caseIndex == 8) {
           val content = payload as DecryptUiState
            // Decryption runs only for a non-empty passphrase.
            val onDecrypt = holder as () -> Any?
            if (content.passphrase.isNotEmpty()) {
                onDecrypt()
            }
            return Unit
        }
        if (caseIndex == 7) {
           val activity = holder as MainActivity?
            val context = payload as Context
            val onSuccess = p0 as () -> Any?
            val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
            // The biometric prompt is shown only if the preference is on, an activity exists and
            // the status is Available. Otherwise onSuccess runs immediately, so a null activity
            // skips the prompt.
            if (prefs.getBoolean("biometric_decrypt", false) && activity != null && AppHelpers.getBiometricStatus(activity) == BiometricStatus.Available) {
                AppHelpers.showBiometricPrompt(activity, context.getString(R.string.decrypt_biometric_prompt_title), context.getString(R.string.decrypt_biometric_prompt_subtitle), onSuccess, CallbackDispatcher(2))
            } else {
                onSuccess()
            }
            return Unit
        }
        if (caseIndex == 6) {
           val request = payload as File
            val holderCopy = holder as FileRequest
            val item = p0 as FileBatchItem
            // Returns a copy of the item marked done, with the captured file as input, its name as
            // inputName and the request as output; all other fields carry over.
            return item.copy(inputName = request.name, input = request, status = DoneState, output = holderCopy)
        }
        if (caseIndex == 5) {
           val current = payload as CryptoViewModel
            val content = holder as ByteArray
            val nextFileSize = p0 as Long
            // The stored size is the argument plus the captured content length; for example, 1000
            // plus a 24-byte array gives 1024.
            current.decryptUiState.value = current.decryptUiState.value.copy(selectedFileSize = nextFileSize + content.size)
            return Unit
        }
        if (caseIndex == 4) {
           val index = payload as CryptoViewModel
            val cause = holder as Throwable
            val state = p0 as FileBatchItem
            // Returns a copy of the item marked failed, with a message built from the view model
            // and the cause.
            return state.copy(status = Failed(CryptoViewModel.errorMessageFor(index, cause)))
        }
        if (caseIndex == 3) {
           val cancellationToken = payload as rb.b1_2?
            val vm = holder as CryptoViewModel
            val totalBytes = p0 as Long
            val cancel = cancellationToken
            // Throws InterruptedIOException when the token is non-null and c() returns false,
            // which aborts the caller's loop; a null token never throws.
            if (cancel != null && !cancel.c()) throw InterruptedIOException("cancelled")
            val uiStateFlow = vm.uiState
            val current = uiStateFlow.value
            // Publishes the byte count by copying the current uiState value and assigning the
            // copy.
            uiStateFlow.value = current.copy(totalBytes = totalBytes)
            return Unit
        }
        if (caseIndex == 2) {
           val results = payload as List<OperationResult>?
            val app = holder as ZaldaViaApp
            val state = p0 as FileBatchState
            val restored = results
            // A null result list produces the folder-unusable summary instead of counts.
            if (restored == null) {
                return state.copy(saveSummary = app.getString(R.string.batch_save_folder_unusable))
            }
            // Counts results that have a non-null output. For example, 3 such results out of 5,
            // with 5 matching items, formats the summary with 3 and 5.
            val written = restored.count { it.output != null }
            return state.copy(saveSummary = app.getString(R.string.batch_saved_summary_format, written, state.countMatchingItems()))
        }
        if (caseIndex == 1) {
           val text = payload as String?
            val stream = p0 as OutputStream
            val restoredText = text
            // Non-null text is written as UTF-8 bytes. Otherwise the captured file is copied in
            // 8192-byte chunks and then closed, while the passed stream is left open.
            if (restoredText != null) {
                stream.write(restoredText.toByteArray())
            } else {
                val file = holder as File
                FileInputStream(file).use { it.copyTo(stream, 8192) }
            }
            return Unit
        }
        if (caseIndex == 0) {
           val context = payload as Context
            val attachment = holder as Attachment
            val uri = p0 as Uri?
            if (uri != null) {
                try {
                    // A null stream means nothing is written. Any exception from opening or
                    // writing is shown to the user as a toast, and the caller gets Unit either way.
                    val out = context.contentResolver.openOutputStream(uri) ?: return Unit
                    // use closes the output stream after writeTo returns or throws.
                    out.use { attachment.writeTo(it) }
                } catch (e: Exception) {
                    Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
            return Unit
        }
        // Any caseIndex outside 0 to 28 reaches this autofill focus handler; a null Autofill makes
        // it a no-op.
        val node = payload as Autofill?
        val state = holder as AutofillNode
        val focusProperties = p0 as FocusState
        if (node != null) {
            // Losing focus reports a view exit. Gaining focus reports a view entry with the node's
            // bounds rounded to whole pixels, so a left edge of 10.6 becomes 11.
            if (!focusProperties.isFocused) {
                // The cast throws ClassCastException if the Autofill is any other implementation.
                node as AndroidAutofill
                node.autofillManager.notifyViewExited(node.view, state.id)
            } else {
                node as AndroidAutofill
                // Reporting an entry needs bounds, so focus arriving before the node has been
                // positioned throws.
                if (state.boundingBox == null) {
                    throw IllegalStateException("requestAutofill called before onChildPositioned()")
                }
                node.autofillManager.notifyViewEntered(
                    node.view,
                    state.id,
                    Rect(
                        Math.round(state.boundingBox!!.left),
                        Math.round(state.boundingBox!!.top),
                        Math.round(state.boundingBox!!.right),
                        Math.round(state.boundingBox!!.bottom)
                    )
                )
            }
        }
        return Unit
    }
}
