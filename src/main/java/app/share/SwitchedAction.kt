/*
 * Wraps a no-argument callback whose behaviour is picked by an integer code. Each call to invoke
 * casts the three stored values to the types that code expects, then runs one UI reaction. These
 * reactions include updating Compose state, navigating, copying to the clipboard, or launching
 * coroutine work on a view model or app-wide scope. The three constructors differ only in
 * parameter order and typing, and all fill the same four fields, which never change afterwards.
 * Nothing is checked when the action is built, so a value of the wrong type for the chosen code
 * fails with a ClassCastException only when the action runs.
 */
package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.adapter.ActionChannel
import app.batchsave.ClipboardHelper
import app.decrypt2.BatchUi
import app.decrypt2.DecryptUiState
import app.decrypt2.EncDecViewModel
import app.decrypt2.EncryptUiState
import app.decrypt2.FileBatchState
import app.exchange.DecryptScreenState
import app.exchange.ExchangeSection
import app.exchange.ExchangeUiState
import app.keydetail.ActionTask
import app.keydetail.DuplicateImportOutcome
import app.keydetail.KeyActionTask
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyGenMethod
import app.keydetail.KeyGenViewModel
import app.keydetail.MoveToCardCandidate
import app.keydetail.RecycleBinRestoreAction
import app.keylookup.Attachment
import app.keys.scan.ContextSuspendAction
import app.keys.scan.PreferenceStore
import app.notation.NotationFields
import app.pager.NextPageTask
import app.pager.PageState
import app.pairing.PairingHandle
import app.pgp.CipherSuite
import app.pgp.Notation
import app.pgp.SigningKeyOption
import app.restore2.PairingTask
import app.restore2.RestoreStatus
import app.restore2.RestoreUiState
import app.restore2.RestoreViewModel
import app.scan.ScanState
import app.selection.Selections
import app.pairing2.KeyDetailScreens
import app.shared.PgpHelpers
import app.tasks.ViewModelTask
import app.ui2.KeyringTab
import app.ui2.MainTab
import app.ui2.NavigationActions
import app.ui2.specialRoutes
import app.util.ListCopies
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several UI callbacks, selected by [kind], over the captured values.
class SwitchedAction : () -> Unit {
	/**
	 * Selects the branch of invoke: values 0 through 28 each have their own branch, and every
	 * other value, including negatives, falls to the page-advance branch.
	 */
	val kind: Int
	/**
	 * receiver, argument and captured are untyped slots whose meaning depends on kind; for example
	 * kind 2 reads receiver as a view model while kind 0 reads it as a callback.
	 */
	val receiver: Any?
	val argument: Any?
	val captured: Any?

	constructor(kind: Int, receiver: Any?, captured: Any?, argument: String?) {
		// Accepts only a String or null as argument, which suits branches such as 0, 1, 8 and 11
		// that cast argument to a string.
		this.kind = kind; this.receiver = receiver; this.argument = argument; this.captured = captured
	}

	/**
	 * Takes kind last and an untyped argument; the stored fields are the same whichever
	 * constructor is used.
	 */
	constructor(receiver: Any?, captured: Any?, argument: Any?, kind: Int) {
		this.kind = kind; this.receiver = receiver; this.captured = captured; this.argument = argument
	}

	/**
	 * Requires receiver to be a Function1 at compile time, yet each branch still casts it to the
	 * exact function type it needs.
	 */
	constructor(captured: Any?, receiver: Function1<*, *>, argument: Any?, kind: Int) {
		this.kind = kind; this.captured = captured; this.receiver = receiver; this.argument = argument
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke() {
		when (kind) {
			// The state's own fileName wins over argument; only when both are null does the
			// callback receive an empty string.
			0 -> { val onBackupFileSelected = receiver as (String) -> Unit; val backupState1 = captured as BackupUiState; onBackupFileSelected(backupState1.fileName ?: argument as String? ?: "") }
			// argument takes priority over captured, so the callback gets null only when both are
			// null.
			1 -> { val onPasswordChange1 = receiver as (String?) -> Unit; onPasswordChange1(argument as String? ?: captured as String?) }
			2 -> { val vm1 = receiver as ShareTargetViewModel; val uiState1 = captured as MutableState<ShareTargetUiState>; val confirmedRecipients1 = argument as MutableState<List<PGPKeyEntity>?>
				// Recipients are the available entries whose fingerprint is in the selected set,
				// copied into a new list; with none selected the view model submits at once,
				// otherwise the list is stored in confirmedRecipients instead of submitting.
				val selected1 = ListCopies.toArrayList(uiState1.value.availableRecipients.filter { uiState1.value.selectedRecipients.contains(it.fingerprint) }); if (selected1.isEmpty()) vm1.submit() else { confirmedRecipients1.value = selected1 } }
			3 -> { val current1 = receiver as NavDestination?; val tab1 = captured as MainTab; val navController1 = argument as NavController; val route1 = current1?.route
				// With tab route "keys", a current route "keys/detail" pops back to "keys" while
				// keeping it on the stack; for the keyring tab, routes in specialRoutes also count
				// as inside the tab. A null or unrelated route navigates to the tab instead.
				if (route1 != null && (route1.startsWith(tab1.route + "/") || tab1.route == KeyringTab.KEYRING.route && specialRoutes.contains(route1))) { navController1.popBackStack(tab1.route, false) } else { navController1.navigate(tab1.route, NavigationActions(navController1, 0)) } }
			4 -> { val onBackToMenu1 = receiver as () -> Unit; val viewModel1 = captured as RestoreViewModel; val uiState1 = argument as MutableState<RestoreUiState>
				// Outside the menu status, input and pending data are cleared and the state is
				// replaced by a fresh RestoreUiState instead of leaving the screen.
				if (uiState1.value.status == RestoreStatus.Menu) onBackToMenu1() else { viewModel1.input = ""; viewModel1.pendingData = null; viewModel1.uiStateFlow.value = RestoreUiState() } }
			// Clears the flag in argument, puts scanning back to Idle and, when an activity with a
			// reader session exists, marks that session as no longer in progress.
			5 -> { val scanState1 = receiver as MutableState<ScanState>; val activity1 = captured as MainActivity?; (argument as MutableState<Boolean>).value = false; scanState1.value = ScanState.Idle; activity1?.readerSession?.let { (it.inProgress as AtomicBoolean).set(false) } }
			6 -> { val context1 = receiver as Context; val showDialog1 = captured as MutableState<Boolean>; val errorMessage1 = argument as MutableState<String?>; showDialog1.value = false; errorMessage1.value = context1.getString(R.string.applock_fingerprint_reset_notice)
				// Uses the application context and the app-wide scope, so the launched work is not
				// tied to the screen's context or composition.
				val applicationContext1 = context1.applicationContext; ZaldaViaApp.getInstance().appScope.launch(block = ContextSuspendAction(applicationContext1, null, 1)) }
			7 -> { val context1 = receiver as Context; val pairing1 = captured as PairingHandle; val showPairingSheet1 = argument as MutableState<Boolean>; showPairingSheet1.value = true
				// The sheet is shown before the pairing work starts; that work runs in the
				// app-wide scope with the application context.
				val applicationContext1 = context1.applicationContext; ZaldaViaApp.getInstance().appScope.launch(block = PairingTask(applicationContext1, pairing1, null, 26)) }
			// The preference key includes the tab name, so each tab records its tooltip
			// separately.
			8 -> { val appPreferences1 = receiver as PreferenceStore; val tabName1 = argument as String; val isTooltipShown1 = captured as MutableState<Boolean>; appPreferences1.preferences.edit().putBoolean("tooltip_shown_$tabName1", true).apply(); isTooltipShown1.value = true }
			// Does nothing when the activity is null; otherwise saving uses the attachment's
			// filename and an ErrorState built from the context and attachment.
			9 -> { val activity1 = receiver as MainActivity?; val attachment1 = captured as Attachment; val context1 = argument as Context; activity1?.saveAs(attachment1.filename, ErrorState(context1, 7, attachment1)) }
			10 -> { val context1 = receiver as Context; val batch1 = captured as FileBatchState; val errorMessage1 = argument as MutableState<String?>
				// The previous error is cleared first, so any message shown afterwards belongs to
				// this attempt; any Exception from sharing becomes that message instead of
				// propagating.
				errorMessage1.value = null; try { BatchUi.share(context1, batch1) } catch (e: Exception) { errorMessage1.value = context1.getString(R.string.batch_share_failed) } }
			11 -> { val context1 = receiver as Context; val text1 = argument as String; val isClipboardCopied1 = captured as MutableState<Boolean>
				// The copied flag is set only after the copy call returns without throwing.
				ClipboardHelper.copy(context1, text1, context1.getString(R.string.decrypt_clipboard_label)); isClipboardCopied1.value = true }
			12 -> { val saveKeysAfterPassword1 = captured as () -> Unit; val performDecryptWithPassword1 = receiver as (() -> Unit) -> Unit; val uiState1 = argument as State<DecryptUiState>
				// Mode ordinal 0 proceeds when the text input is blank and ordinal 1 when neither
				// file bytes nor a URI are chosen; other modes always proceed. Proceeding saves
				// keys directly, otherwise decryption runs first and is handed the save callback.
				val proceed1 = when (uiState1.value.mode.ordinal) { 0 -> uiState1.value.inputText.isBlank(); 1 -> uiState1.value.selectedFileBytes == null && uiState1.value.selectedFileUri == null; else -> true }; if (proceed1) saveKeysAfterPassword1() else performDecryptWithPassword1(saveKeysAfterPassword1) }
			13 -> { val encryptState1 = receiver as EncryptUiState; val vm1 = captured as EncDecViewModel; val confirmedRecipients1 = argument as MutableState<List<PGPKeyEntity>?>
				// Same pattern as kind 2: an empty recipient list encrypts immediately, a
				// non-empty one is stored in confirmedRecipients instead of encrypting.
				val recipients1 = ListCopies.toArrayList(Selections.recipients(encryptState1.selectedRecipients)); if (recipients1.isEmpty()) vm1.encrypt() else { confirmedRecipients1.value = recipients1 } }
			// Nothing happens when no key is exported; the feedback signal is sent only after the
			// clipboard text is set.
			14 -> { val exchangeState1 = receiver as ExchangeUiState; val clipboard1 = captured as ClipboardManager; val copyFeedback1 = argument as ActionChannel; exchangeState1.exportedKey?.let { clipboard1.setText(AnnotatedString(it)); copyFeedback1.send() } }
			15 -> { val screenState1 = receiver as DecryptScreenState; val section1 = captured as ExchangeSection; val vm1 = argument as KeyGenViewModel
				// Section ordinals 1 and 2 also set the key generation method; any other section
				// only changes the selected section.
				screenState1.selectSection(section1); when (section1.ordinal) { 1 -> vm1.selectMethod(KeyGenMethod.QR_CODE); 2 -> vm1.selectMethod(KeyGenMethod.KEY_SERVER) } }
			16 -> { val key1 = receiver as PGPKeyEntity; val selectedKeyForMore1 = captured as MutableState<PGPKeyEntity?>; val showKeyMoreMenu1 = argument as MutableState<Boolean>
				// Records the chosen key and closes the more menu.
				selectedKeyForMore1.value = key1; showKeyMoreMenu1.value = false }
			17 -> { val onSaveNotations1 = receiver as (List<Notation>, String?) -> Unit; val notationFields1 = captured as NotationFields; val notationCriticalNames1 = argument as MutableState<String>
				// Names are trimmed while values are taken as they are.
				val notations1 = PgpHelpers.snapshot(notationFields1).map { Notation(it.name().trim().toString(), it.valueState.value) }; val criticalNames1 = notationCriticalNames1.value
				// A blank critical-names string is passed on as null.
				onSaveNotations1(notations1, criticalNames1.takeUnless { it.isBlank() }) }
			18 -> { val vm1 = receiver as KeyDetailViewModel; val showMessage1 = captured as (String) -> Unit; val context1 = argument as Context
				// A null result from recovery shows the missing-private-key message and leaves the
				// state untouched.
				val restored1 = vm1.recoverPublicKey(null); if (restored1 == null) { showMessage1(context1.getString(R.string.key_detail_status_priv_missing)) } else {
					vm1.uiStateFlow.let { it.value = it.value.copy(recoveredPublicKey = restored1, isKeyRecoveryChecked = true)
						// The recovered key and checked flag are stored before the follow-up task,
						// which is launched only for key pairs.
						val keyEntity1 = it.value.keyEntity; if (keyEntity1 != null && keyEntity1.isKeyPair()) { vm1.viewModelScope.launch(block = KeyActionTask(vm1, keyEntity1, null, 2)) } } } }
			19 -> { val clipboard1 = receiver as ClipboardManager; val vm1 = captured as KeyDetailViewModel; val uiState1 = argument as MutableState<KeyDetailUiState>
				// keyEntity must be set here; a null entity throws before anything is copied or
				// launched.
				val fingerprint1 = uiState1.value.keyEntity!!.fingerprint; clipboard1.setText(AnnotatedString(fingerprint1)); vm1.viewModelScope.launch(block = ViewModelTask(vm1, null, 12)) }
			20 -> { val context1 = receiver as Context; val passwordState1 = captured as MutableState<String>; val vm1 = argument as KeyDetailViewModel
				// A blank password is passed on as null.
				val passwordForResign1 = passwordState1.value.takeUnless { it.isBlank() }
				// The prompt is given an ActionTask built from the view model and that password.
				KeyDetailScreens.showBiometricPrompt(context1, context1.getString(R.string.key_detail_resign_biometric_title), context1.getString(R.string.key_detail_resign_biometric_subtitle),
					ActionTask(vm1, 3, passwordForResign1)) }
			21 -> { val onBackupKey1 = receiver as (String) -> Unit; val onShareKey1 = argument as (String) -> Unit; val entityToMod1 = captured as PGPKeyEntity
				// Own keys go to the backup callback and other keys to the share callback, both by
				// fingerprint.
				entityToMod1.let { if (it.isOwnKey()) { onBackupKey1(it.fingerprint) } else { onShareKey1(it.fingerprint) } } }
			22 -> { val onSelectSigningKeyDone1 = receiver as (Any?) -> Unit; val key1 = captured as SigningKeyOption
				val showSigningKeySelectSheet1 = argument as MutableState<Boolean>
				// The id is passed on before the sheet closes.
				onSelectSigningKeyDone1(key1.id); showSigningKeySelectSheet1.value = false }
			23 -> { val vm1 = receiver as KeyGenViewModel; val choice1 = captured as CipherSuite
				val showMoveToCardDestinationSheet1 = argument as MutableState<Boolean>
				// Replaces the state with a copy whose cipherSuites has the choice added.
				vm1.uiStateFlow.let { it.value = it.value.copy(cipherSuites = it.value.cipherSuites + choice1) }
				showMoveToCardDestinationSheet1.value = false }
			24 -> { val onChangePassword1 = receiver as () -> Unit; val onChangeSigningKey1 = captured as () -> Unit
				val showChangeOptionsSheet1 = argument as MutableState<Boolean>
				// Closes the sheet first, then runs both callbacks in this order.
				showChangeOptionsSheet1.value = false; onChangePassword1(); onChangeSigningKey1() }
			25 -> { val onBackupKey1 = receiver as (String) -> Unit; val parentKey1 = captured as PGPKeyEntity
				val showBackupDestinationSheet1 = argument as MutableState<PGPKeyEntity?>
				// Clearing the target closes the sheet before the backup callback runs.
				showBackupDestinationSheet1.value = null; onBackupKey1(parentKey1.fingerprint) }
			26 -> { val onNavigate1 = receiver as (Any?) -> Unit; val vm1 = captured as KeyGenViewModel
				// The import result is dismissed before navigating to the fingerprint it reported.
				val result1 = argument as DuplicateImportOutcome; vm1.dismissImportResult(); onNavigate1(result1.fingerprint) }
			27 -> { val onNavigate1 = receiver as (Any?) -> Unit; val candidate1 = captured as MoveToCardCandidate
				val showMoveToCardNavDestinationDialog1 = argument as MutableState<Boolean>
				// Navigation happens before the dialog flag is cleared.
				onNavigate1(candidate1.fingerprint); showMoveToCardNavDestinationDialog1.value = false }
			28 -> { val vm1 = receiver as KeyGenViewModel; val key1 = captured as PGPKeyEntity
				val restoreTarget1 = argument as MutableState<Any?>
				// The target is cleared right away, without waiting for the restore task launched
				// in the view model scope.
				vm1.viewModelScope.launch(block = RecycleBinRestoreAction(vm1, key1, null, 0)); restoreTarget1.value = null }
			else -> { val pageState1 = receiver as PageState; val pages1 = captured as List<*>
				val scope1 = argument as CoroutineScope
				// Advances only when not on the last page: with 3 pages lastIndex is 2, so page 1
				// launches the next-page task and page 2 does nothing.
				if (pageState1.currentPage() < pages1.lastIndex) { scope1.launch(block = NextPageTask(pageState1, null, 2)) } }
		}
	}
}
