/*
 * Packs a case number and three untyped values into a no-argument callback for click handlers and
 * similar slots. invoke picks a branch by caseIndex and casts the three values to the types that
 * branch expects. Branches clear or set shared MutableComposeState holders, call view-model
 * methods, launch coroutines or forward values to caller lambdas, usually in a fixed order such as
 * resetting a flag before or after notifying a callback. Nothing is checked when the task is
 * built, so a caseIndex paired with values of other types fails as a ClassCastException only when
 * invoke runs. Any index without its own branch, including the 29 fixed by one constructor, runs
 * the final else branch.
 */
package app.bridge

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.adapter.ComposeState
import app.adapter.KeyEventState
import app.adapter.MutableComposeState
import app.adapter.SigningDao
import app.batch.ClipboardHelper
import app.batch.HapticFeedbackHelper
import app.exchange.ExchangeSection
import app.exchange.ExchangeUiState
import app.exchange.ExchangeViewModel
import app.focus.FocusTarget
import app.groups.ui.KeyServerViewModel
import app.keydetail.AuthMethod
import app.keydetail.BiometricStatus
import app.keydetail.DuplicateImportOutcome
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringModes
import app.keydetail.KeyringUiState
import app.keydetail.MoveToCardCandidate
import app.keydetail.SortMode
import app.keyring2.RecipientGroup
import app.keyserver.KeyServerRegistry
import app.lock.KeyDetailsModel
import app.navigation.AppNavigator
import app.notation.NotationRowList
import app.pager.PagerController
import app.pgp.Notation
import app.pgp.PgpDefaults
import app.pgp.SigningKeyOption
import app.pgp.ui.BatchDialogs
import app.pgp.ui.CallbackLambda
import app.pgp.ui.CryptoViewModel
import app.pgp.ui.DecryptMode
import app.pgp.ui.DecryptUiState
import app.pgp.ui.EncryptUiState
import app.pgp.ui.FileBatchState
import app.rows.filterNonBlank
import app.sheet.SheetController
import app.signing.candidateKeys
import app.signing.filterSigningKeys
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs one of several UI actions, picked by [caseIndex], on three captured values. */
class ActionTask private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
) : Function0<Unit> {
    /**
     * Keeps the given argument order and only moves caseIndex to the front. When a caller passes a
     * Context first and a MutableComposeState third, Kotlin picks this overload over the all-Any?
     * one below because it is more specific, so the Context lands in firstArg rather than
     * secondArg.
     */
    constructor(
        context: Context,
        secondArg: Any?,
        thirdArg: MutableComposeState<Any?>,
        caseIndex: Int,
    ) : this(caseIndex, context, secondArg, thirdArg)

    /**
     * Fixes caseIndex at 29, which has no branch of its own, so such a task always runs the else
     * branch. There the Function3 receives two strings read through firstArg and a Boolean
     * callback that writes into thirdArg.
     */
    constructor(
        secondArg: Function3<Any?, Any?, Any?, Unit>,
        firstArg: Context,
        thirdArg: MutableComposeState<Any?>,
    ) : this(29, firstArg, secondArg, thirdArg)

    /**
     * Parameters arrive as second, third, first: the value passed third becomes firstArg, so
     * callers of this overload must rotate their arguments to match.
     */
    constructor(
        secondArg: Any?,
        thirdArg: Any?,
        firstArg: Any?,
        caseIndex: Int,
    ) : this(caseIndex, firstArg, secondArg, thirdArg)

    /**
     * Each branch reads its three values by position and casts them, so the cast types must match
     * what the constructor call stored for that caseIndex.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val context = firstArg as Context
                val attachment = secondArg as MainActivity?
                val onCreated = thirdArg as Attachment
                // The safe call makes this a no-op when secondArg is null; otherwise the value the
                // callback receives is passed to writeTo together with the captured context.
                attachment?.launchCreateDocument(onCreated.filename) { bytes ->
                    onCreated.writeTo(bytes, context)
                }
            }

            1 -> {
                val context = firstArg as Context
                val state = secondArg as FileBatchState
                val error = thirdArg as MutableComposeState<Any?>
                // Cleared before sharing so that a message from an earlier failed attempt does not
                // stay visible after a retry that succeeds.
                error.value = null
                try {
                    BatchDialogs.shareBatch(context, state)
                } catch (_: Exception) {
                    // Any Exception from shareBatch is swallowed and replaced by a fixed localized
                    // message; the exception itself is not kept.
                    error.value =
                        context.getString(R.string.batch_share_failed)
                }
            }

            2 -> {
                val context = firstArg as Context
                val output = secondArg as String
                val copied = thirdArg as MutableComposeState<Any?>
                ClipboardHelper.copyWithLabel(
                    context,
                    output,
                    context.getString(R.string.decrypt_clipboard_label),
                )
                // Set only after copyWithLabel returns, so an exception there leaves the copied
                // flag unchanged.
                copied.value = true
            }

            3 -> {
                val state = firstArg as ComposeState<Any?>
                val doDecrypt = secondArg as Function0<Unit>
                val onRequest = thirdArg as Function1<Any?, Unit>
                val ui = state.value as DecryptUiState
                // Camera mode always counts as empty, and File mode counts as empty only when
                // neither bytes nor a URI is selected. For example, File mode with a URI but null
                // bytes is not empty.
                val inputEmpty = when (ui.mode) {
                    DecryptMode.Text -> ui.inputText.isBlank()
                    DecryptMode.File -> ui.selectedFileBytes == null && ui.selectedFileUri == null
                    DecryptMode.Camera -> true
                }
                // With empty input the decrypt runs at once; otherwise doDecrypt is handed to
                // onRequest, which decides whether and when it runs.
                if (inputEmpty) doDecrypt() else onRequest(doDecrypt)
            }

            4 -> {
                val state = firstArg as MutableComposeState<Any?>
                val uiState = secondArg as EncryptUiState
                val viewModel = thirdArg as CryptoViewModel
                // Candidates come from the key currently selected for file signing and are then
                // narrowed to those that pass filterSigningKeys.
                val signerOptions = filterSigningKeys(candidateKeys(uiState.signFileSelectedKey))
                // With no usable signer the sign starts directly; otherwise the list is stored in
                // state and signing is not started here.
                if (signerOptions.isEmpty()) viewModel.startSignFile() else state.value = signerOptions
            }

            5 -> {
                val clipboardManager = firstArg as HapticFeedbackHelper
                val state = secondArg as ExchangeUiState
                val navigator = thirdArg as AppNavigator
                val armored = state.armoredPublicKey
                // Both the navigation and the feedback call are skipped when no armored public key
                // is present.
                if (armored != null) {
                    navigator.navigate(FocusTarget(armored))
                    clipboardManager.performRejectFeedback()
                }
            }

            6 -> {
                val keyGenViewModel = firstArg as KeyGenViewModel
                val activeViewModel = secondArg as ExchangeViewModel
                val method = thirdArg as ExchangeSection
                // The section is set first for every value. Only Scan and Upload also change the
                // key generator's input method, and Share leaves it as it was.
                activeViewModel.setSection(method)
                when (method) {
                    ExchangeSection.Share -> {}
                    ExchangeSection.Scan -> keyGenViewModel.setInputMethod(AuthMethod.QR_CODE)
                    ExchangeSection.Upload -> keyGenViewModel.setInputMethod(AuthMethod.KEY_SERVER)
                }
            }

            7 -> {
                val visibleGroups = firstArg as MutableComposeState<Any?>
                val viewModel = secondArg as KeyServerViewModel
                val group = thirdArg as RecipientGroup
                val id = group.id
                // Only the id is captured for the task. visibleGroups is cleared right after
                // launchTask returns, and the code here does not wait on the outcome of
                // removeGroup.
                viewModel.launchTask { viewModel.removeGroup(id) }
                visibleGroups.value = null
            }

            8 -> {
                val loading = firstArg as MutableComposeState<Any?>
                val searchResult = secondArg as PGPKeyEntity?
                val selectedKey = thirdArg as MutableComposeState<Any?>
                // A null search result is stored as is, clearing the selection. Loading is turned
                // off only after the selection changes.
                selectedKey.value = searchResult
                loading.value = false
            }

            9 -> {
                val currentSerial = firstArg as MutableComposeState<Any?>
                val onSave = secondArg as Function2<Any?, Any?, Unit>
                val validRows = thirdArg as NotationRowList
                // Blank rows are dropped first. Names are trimmed, but values are kept exactly as
                // stored in each row's valueState.
                val notations = validRows.filterNonBlank().map { row ->
                    Notation(
                        name = row.name.trim().toString(),
                        value = row.valueState.value as String,
                    )
                }
                val serial = currentSerial.value as String
                // The serial is read before the holder is reset to an empty string, so onSave
                // still gets the old value.
                currentSerial.value = ""
                // A blank serial, for example three spaces, is passed as null rather than as text.
                onSave(
                    notations,
                    serial.takeIf { it.isNotBlank() },
                )
            }

            10 -> {
                val message = firstArg as Context
                val model = secondArg as KeyDetailViewModel
                val onShowError = thirdArg as CallbackLambda
                val current = model.state.value as KeyDetailUiState
                // When a passphrase is needed, the dialog opens with its error and visibility
                // flags reset, and no export work starts here.
                if (current.exportNeedsPassphrase) {
                    model.uiState.value =
                        (model.uiState.value as KeyDetailUiState).copy(
                            exportPassphraseDialogVisible = true,
                            exportPassphraseError = false,
                            exportPassphraseVisible = false,
                        )
                } else {
                    // A null result from signText(null) leads to the missing-private-key message;
                    // any other result is passed to applyPassphrase.
                    val passphrase = model.signText(null)
                    if (passphrase == null) {
                        onShowError(
                            message.getString(R.string.key_detail_status_priv_missing),
                        )
                    } else {
                        model.applyPassphrase(passphrase)
                    }
                }
            }

            11 -> {
                val stateHolder = firstArg as MutableComposeState<Any?>
                val navigator = secondArg as AppNavigator
                val dataSource = thirdArg as KeyDetailViewModel
                val key = stateHolder.value as KeyDetailUiState
                // The key in the state must be non-null at this point, or the !! throws before
                // navigation happens.
                navigator.navigate(FocusTarget(key.key!!.fingerprint))
                // The resync is launched in the view model's scope, so it is not tied to the
                // caller and keeps running after navigate has returned.
                dataSource.viewModelScope.launch { dataSource.resyncKey() }
            }

            12 -> {
                val onContact = firstArg as Function1<Any?, Unit>
                val item = secondArg as PGPKeyEntity
                val onOwnKey = thirdArg as Function1<Any?, Unit>
                // Own keys and contact keys go to different callbacks, and both receive only the
                // fingerprint.
                if (item.isOwnKey) onOwnKey(item.fingerprint) else onContact(item.fingerprint)
            }

            13 -> {
                val selectedGroup = firstArg as MutableComposeState<Any?>
                val onDismiss = secondArg as Function1<Any?, Unit>
                val group = thirdArg as RecipientGroup
                // The holder is reset before onDismiss runs, so the callback already sees it set
                // to false.
                selectedGroup.value = false
                onDismiss(group)
            }

            14 -> {
                val loading = firstArg as MutableComposeState<Any?>
                val onPick = secondArg as Function1<Any?, Unit>
                val selectedKey = thirdArg as SigningKeyOption
                // The pick is reported before loading is turned off.
                onPick(selectedKey.keyId)
                loading.value = false
            }

            15 -> {
                val dialogVisible = firstArg as MutableComposeState<Any?>
                val defaultModes = secondArg as PgpDefaults?
                val keyGenViewModel = thirdArg as KeyGenViewModel
                // Without defaults, the selected keys stay unchanged and only the dialog closes.
                if (defaultModes != null) {
                    // The new selection is the current granularSubkeys combined with defaultModes
                    // through plus, read from state at the moment the task runs.
                    keyGenViewModel.setSelectedKeys(
                        (keyGenViewModel.state.value as KeyringUiState)
                            .granularSubkeys + defaultModes,
                    )
                }
                dialogVisible.value = false
            }

            16 -> {
                val keyGenViewModel = firstArg as KeyGenViewModel
                val scope = secondArg as CoroutineScope
                val sheetState = thirdArg as SheetController
                // invokeOnCompletion runs when the launched job ends for any reason, including
                // cancellation, so dismissSheet is called even if hide does not complete normally.
                scope.launch { sheetState.hide() }
                    .invokeOnCompletion { keyGenViewModel.dismissSheet() }
            }

            17 -> {
                val modes = firstArg as MutableComposeState<Any?>
                val keyGenViewModel = secondArg as KeyGenViewModel
                val loading = thirdArg as MutableComposeState<Any?>
                loading.value = false
                // A copy with manual sort and an empty search query is used only to read the key
                // lists; the view model's state itself is not changed.
                val preview = (keyGenViewModel.state.value as KeyringUiState).copy(
                    sortMode = SortMode.MANUAL,
                    searchQuery = "",
                )
                // Fingerprints are joined in a fixed order: primary, then secondary, then
                // remaining. For example, 2, 1 and 3 keys give a list of 6 with the two primary
                // fingerprints first.
                val fingerprints = preview.primaryKeys.map { it.fingerprint } +
                    preview.secondaryKeys.map { it.fingerprint } +
                    preview.remainingKeys.map { it.fingerprint }
                modes.value = KeyringModes(fingerprints = fingerprints)
            }

            18 -> {
                val modes = firstArg as MutableComposeState<Any?>
                val viewModel = secondArg as Function0<Unit>
                val content = thirdArg as Function0<Unit>
                // The holder is reset before both callbacks run, and the first callback always
                // runs before the second.
                modes.value = false
                viewModel.invoke()
                content.invoke()
            }

            19 -> {
                val selected = firstArg as MutableComposeState<Any?>
                val onKeySelected = secondArg as Function1<Any?, Unit>
                val key = thirdArg as PGPKeyEntity
                // The selection is cleared before onKeySelected runs.
                selected.value = null
                onKeySelected(key.fingerprint)
            }

            20 -> {
                val result = firstArg as DuplicateImportOutcome
                val model = secondArg as KeyGenViewModel
                val options = thirdArg as Function1<Any?, Unit>
                // The duplicate dialog is dismissed before the callback receives the outcome's
                // fingerprint.
                model.onDismissDuplicateDialog()
                options(result.fingerprint)
            }

            21 -> {
                val showDialog = firstArg as MutableComposeState<Any?>
                val onKeySelected = secondArg as Function1<Any?, Unit>
                val candidate = thirdArg as MoveToCardCandidate
                // The callback runs before the dialog flag is reset.
                onKeySelected(candidate.fingerprint)
                showDialog.value = false
            }

            22 -> {
                val pendingDelete = firstArg as MutableComposeState<Any?>
                val viewModel = secondArg as KeyGenViewModel
                val keys = thirdArg as PGPKeyEntity
                // The deletion is launched and the pending marker is cleared at once, so the
                // marker is gone before deletePublicKey completes, and also if it fails.
                viewModel.viewModelScope.launch { viewModel.deletePublicKey(keys) }
                pendingDelete.value = null
            }

            23 -> {
                val scope = firstArg as CoroutineScope
                val pagerState = secondArg as PagerController
                val tabTitles = thirdArg as List<Any?>
                // Moves forward by one page only when not on the last tab. With 3 titles,
                // lastIndex is 2: from page 1 it scrolls to 2, and on page 2 nothing happens.
                if (pagerState.currentPage < tabTitles.lastIndex) {
                    scope.launch { pagerState.scrollToPage(pagerState.currentPage + 1) }
                }
            }

            24 -> {
                val manualText = firstArg as MutableComposeState<Any?>
                val onComplete = secondArg as Function3<Any?, Any?, Any?, Unit>
                val selected = thirdArg as MutableComposeState<Any?>
                // Passes the selected list, the manual text and a fixed false. Both holders are
                // read at call time and cast, so they must hold a List and a String.
                onComplete.invoke(
                    selected.value as List<Any?>,
                    manualText.value as String,
                    false,
                )
            }

            25 -> {
                val error = firstArg as MutableComposeState<Any?>
                val mode = secondArg as MutableComposeState<Any?>
                val loading = thirdArg as MutableComposeState<Any?>
                // Resets mode, loading and error in that order; no callback runs.
                mode.value = null
                loading.value = false
                error.value = null
            }

            26 -> {
                val onShowShares = firstArg as Function1<Any?, Unit>
                val valid = secondArg as KeyDetailsModel?
                val onCreate = thirdArg as Function1<Any?, Unit>
                // onCreate always runs. Only the Boolean its lambda passes to onShowShares
                // changes, and it is true only when both the model and its storedValue are
                // non-null.
                if (valid != null && valid.storedValue != null) {
                    onCreate({ onShowShares(true) })
                } else {
                    onCreate({ onShowShares(false) })
                }
            }

            27 -> {
                val context = firstArg as Context
                val trigger = secondArg as CoroutineScope
                val onResult = thirdArg as KeyEventState
                // 0 means biometrics can be used, 11 means none are enrolled
                val status = when (SigningDao.from(context).canAuthenticate(15)) {
                    0 -> BiometricStatus.Available
                    11 -> BiometricStatus.NoneEnrolled
                    else -> BiometricStatus.Unavailable
                }
                // Only Available launches the unlock; NoneEnrolled and Unavailable both end in the
                // same long toast.
                if (status == BiometricStatus.Available) {
                    // The unlock runs as a coroutine in the given scope, so invoke returns before
                    // it completes.
                    trigger.launch { onResult.unlockWithBiometrics(context) }
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.lock_error_biometric_unavailable),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }

            28 -> {
                val registry = firstArg as KeyEventState
                val scope = secondArg as CoroutineScope
                val queue = thirdArg as KeyServerRegistry
                // The sync is launched and not awaited, so invoke returns right away.
                scope.launch { queue.sync(registry) }
            }

            else -> {
                // Reached for caseIndex 29 and for every index not listed above.
                val successMessage = firstArg as Context
                val message = secondArg as Function3<Any?, Any?, Any?, Unit>
                val callback = thirdArg as MutableComposeState<Any?>
                // The third argument stores the Boolean it receives into thirdArg's holder, so the
                // result arrives whenever the receiver calls it, not during invoke.
                message.invoke(
                    successMessage.getString(R.string.key_detail_export_biometric_title),
                    successMessage.getString(R.string.settings_backup_biometric_subtitle),
                    { authed: Boolean -> callback.value = authed },
                )
            }
        }
    }
}
