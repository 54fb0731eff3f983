/*
 * Runs one of many small callbacks through a single function class: each instance holds a
 * receiver, an extra value and a case number, and `invoke` casts those two and its one argument to
 * the types that case needs before running it. The work covers picker results, autofill
 * registration and focus, cancellable stream copying, PIN entry, exchange navigation, revocation
 * checks, batch save and progress state, biometric gating, and selection or form state. Whoever
 * builds an instance must pair the receiver and extra with the matching case, since a wrong
 * pairing fails with a ClassCastException only when invoked. Cases 1, 6, 9, 11, 13 and 17 return a
 * value the caller uses; the rest return Unit, though case 3 may throw instead.
 */
package app.share

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.focus.FocusState
import app.batchsave.DisposableCallback
import app.batchsave.SaveCancelledException
import app.batchsave.SaveResult
import app.decrypt2.EncDecViewModel
import app.decrypt2.FailedResult
import app.decrypt2.FileBatchItem
import app.decrypt2.FileBatchState
import app.decrypt2.LockedItem
import app.exchange.ExchangeMode
import app.exchange.ExchangeViewModel
import app.pairing.FileItem
import app.forms.FormField
import app.keydetail.FallbackKeyChoice
import app.keyimport.ImportMethod
import app.keyimport.ImportMethods
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyListItemContent
import app.keydetail.KeyRefreshAction
import app.keyimport.KeyStatus
import app.keydetail.KeyUserIdInfo
import mime.PgpKeyMapper
import app.keyserver.KeyServer
import app.lists.IndexKey
import app.pgp.CardInfo
import app.pgp.PgpSignatures
import app.picker.PickerEntry
import app.picker.PickerResult
import app.selection.SelectableItem
import app.support.BiometricHelper
import app.support.PickerActions
import app.ui2.ExchangeTab
import app.ui2.NavigationActions
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.V4Algo35Edit
import com.zaldavia.android.provider.ProviderCardOpActivity
import com.zaldavia.android.ui.share.ShareTargetActivity
import java.io.File
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import org.bouncycastle.openpgp.PGPPublicKey

/**
 * Single-argument function object that runs one of several small actions, chosen by [caseIndex].
 * [receiver] and [extra] hold the values the chosen action works on.
 */
@OptIn(ExperimentalComposeUiApi::class)
class ActionInvoker(@JvmField val receiver: Any?, @JvmField val caseIndex: Int, @JvmField val extra: Any?) : (Any?) -> Any? {

    /**
     * Fixes the case at 22 and takes extra before the receiver, the reverse of the primary
     * constructor's order.
     */
    constructor(extra: (Any?) -> Any?, receiver: FallbackKeyChoice) : this(receiver, 22, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any caseIndex outside 0 to 25 falls to the last branch, which treats the argument as a
        // PickerResult.
        return when (caseIndex) {
            // Clears the activity's pickerLaunched flag before forwarding the Uri, which may be
            // null, to the stored callback.
            0 -> { (receiver as ShareTargetActivity).pickerLaunched = false; (extra as (Uri?) -> Any?).invoke(arg as Uri?); Unit }
            1 -> {
                val tree = receiver as AutofillTree
                val node = extra as AutofillNode
                // Stores the node under its id, replacing any node already held under that id, and
                // returns a DisposableCallback built from the same tree and node.
                tree.children[node.id] = node
                DisposableCallback(tree, 0, node)
            }
            2 -> {
                val autofill = receiver as Autofill?
                val node = extra as AutofillNode
                val focusState = arg as FocusState
                // With no Autofill the focus change is ignored; otherwise gaining focus requests
                // autofill for the node and losing it cancels the request.
                if (autofill != null) {
                    if (focusState.isFocused) autofill.requestAutofillForNode(node) else autofill.cancelAutofillForNode(node)
                }
                Unit
            }
            3 -> {
                // Copies the input to the output until it ends; stops with an exception once cancelled.
                val input = receiver as InputStream
                val isCancelled = extra as () -> Boolean
                val output = arg as OutputStream
                // Reads in 64 KiB chunks.
                val buf = ByteArray(65536)
                // Cancellation is checked only before each read, so a blocking read is not
                // interrupted, and a cancel seen between chunks leaves every chunk already written
                // in the output.
                while (!isCancelled()) {
                    val n = input.read(buf)
                    // End of stream returns normally without closing either stream; closing them
                    // is left to the caller.
                    if (n < 0) return Unit
                    // A zero-length read writes nothing and loops to check cancellation again.
                    if (n > 0) output.write(buf, 0, n)
                }
                throw SaveCancelledException()
            }
            4 -> {
                val pin = arg as String
                (receiver as MutableState<String>).value = pin
                // Storing the new PIN on the activity also clears its error text, so a previous
                // error is dropped once a PIN is entered.
                with(extra as ProviderCardOpActivity) { this.pin = pin; errorText.value = null }
                Unit
            }
            5 -> {
                val navController = extra as v5.c0_2
                (receiver as ExchangeViewModel).setMode(if (arg as ImportMethod == ImportMethod.QR_CODE) ExchangeMode.SCAN_KEY else ExchangeMode.KEY_SERVER)
                // The mode is set before the navigation call; QR_CODE gives SCAN_KEY and every
                // other import method gives KEY_SERVER.
                navController.k(ExchangeTab.EXCHANGE.route, NavigationActions(navController, 2))
                Unit
            }
            6 -> {
                val signatures = receiver as PgpSignatures
                // The key is read from the ObjectRef on each call, so the check uses whatever key
                // was last stored there, not one captured when this instance was built.
                val key = ((extra as Ref.ObjectRef<*>).element as PGPPublicKey)
                // Returns true when the given user id is not revoked on that key.
                !signatures.isUserIdRevoked(key, arg as String)
            }
            7 -> {
                val ctx = receiver as Context
                val item = extra as FileItem
                val uri = arg as Uri?
                if (uri != null) {
                    try {
                        // Writes nothing when no stream is returned. `use` closes the stream, and
                        // exceptions from opening or from `writeTo` are shown to the user as a toast.
                        ctx.contentResolver.openOutputStream(uri)?.use { item.writeTo(it) }
                    } catch (e: Exception) {
                        Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                    }
                }
                Unit
            }
            // Text, when present, is written as UTF-8 and the file ignored; otherwise the file is
            // copied, so text and file must not both be null. The output is left open.
            8 -> { val text = receiver as String?; val file = extra as File?; val output = arg as OutputStream; if (text != null) output.write(text.toByteArray(Charsets.UTF_8)) else file!!.inputStream().use { it.copyTo(output) }; Unit }
            9 -> {
                val results = receiver as List<SaveResult>?
                val app = extra as ZaldaViaApp
                val state = arg as FileBatchState
                // A null result list means the folder was unusable, so the message reports that
                // instead of a count; either way a new state is returned.
                if (results == null) {
                    state.copy(saveMessage = app.getString(R.string.batch_save_folder_unusable))
                } else {
                    // Counts only results with a savedTo location; for example, 5 results with 3
                    // saved and 4 locked items format the summary with 3 and 4.
                    val saved = results.count { it.savedTo != null }
                    state.copy(saveMessage = app.getString(R.string.batch_saved_summary_format, saved, state.countLockedItems()))
                }
            }
            10 -> {
                val job = receiver as Job?
                val vm = extra as EncDecViewModel
                val progress = arg as Long
                // A null job never cancels; once a job is no longer active, this progress callback
                // throws InterruptedIOException instead of updating state.
                if (job != null && !job.isActive) throw InterruptedIOException("cancelled")
                val state = vm.decryptState
                // Replaces only progressBytes, keeping the rest of the decrypt state.
                state.value = state.value.copy(progressBytes = progress)
                Unit
            }
            11 -> {
                val vm = receiver as EncDecViewModel
                val err = extra as Throwable
                // The view model turns the error into text, which is stored as a FailedResult on a
                // copy of the item passed in.
                val message = vm.errorMessage(err)
                (arg as FileBatchItem).copy(status = FailedResult(message))
            }
            12 -> {
                val vm = receiver as EncDecViewModel
                val bytes = extra as ByteArray
                val progress = arg as Long
                val state = vm.encryptState
                // Progress is offset by the array's size; for example, a 1,024-byte array with
                // 4,096 reported stores 5,120.
                state.value = state.value.copy(progressBytes = bytes.size + progress)
                Unit
            }
            13 -> {
                // Returns a copy of the given item named after the file, pointing at it, marked
                // LockedItem and carrying the card info from extra.
                val file = receiver as File
                (arg as FileBatchItem).copy(name = file.name, file = file, status = LockedItem, cardInfo = extra as CardInfo)
            }
            14 -> {
                val activity = receiver as MainActivity?
                val ctx = extra as Context
                val action = arg as () -> Unit
                // A prompt is shown only when the biometric_decrypt preference is true, an
                // activity exists and BiometricHelper reports Available; in every other case the
                // action runs at once.
                if (ctx.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("biometric_decrypt", false)
                    && activity != null && BiometricHelper.availability(activity) == KeyStatus.Available) {
                    val title = ctx.getString(R.string.decrypt_biometric_prompt_title)
                    val subtitle = ctx.getString(R.string.decrypt_biometric_prompt_subtitle)
                    // On this path the action is not run here but handed to
                    // BiometricHelper.authenticate together with a DismissCallback.
                    BiometricHelper.authenticate(activity, title, subtitle, action, DismissCallback(10))
                } else {
                    action()
                }
                Unit
            }
            15 -> { (receiver as EncDecViewModel).selectFingerprint(arg as String); (extra as MutableState<Boolean>).value = false; Unit }
            // Stores the flag under the server's id, overwriting any earlier value for that id.
            16 -> { (receiver as SnapshotStateMap<Any?, Boolean>)[(extra as KeyServer).id] = arg as Boolean; Unit }
            // The argument is the first input and the receiver the second, with extra passed as
            // newPassphrase; the edit's result is returned.
            17 -> V4Algo35Edit.edit(arg as ByteArray, receiver as ByteArray, newPassphrase = extra as ByteArray)
            18 -> {
                val userId = (receiver as KeyUserIdInfo).userId
                val selected = extra as MutableState<Set<String>>
                // Replaces the set instead of mutating it; adding an id already present or
                // removing one that is absent leaves its contents unchanged.
                selected.value = if (arg as Boolean) selected.value + userId else selected.value - userId
                Unit
            }
            19 -> {
                val keys = receiver as List<*>
                val onClick = extra as (Any?) -> Any?
                val scope = arg as g1.j_2
                val keyOf = PgpKeyMapper(24)
                val size = keys.size
                // Item keys and content are all built from the same keys list whose size is passed
                // alongside them.
                val itemKey = IndexKey(keyOf, 19, keys)
                val contentType = k2.a_2(keys, 2)
                val content = KeyListItemContent(keys, onClick, 0)
                scope.o(size, itemKey, contentType, i2.b_2(content, true, -632812321))
                Unit
            }
            20 -> {
                val viewModel = receiver as KeyGenViewModel
                val onMethod = extra as (ImportMethod) -> Any?
                val method = arg as ImportMethod
                // Instant methods clear earlier key details and then notify onMethod; any other
                // method is only recorded, and onMethod is not called.
                if (method in ImportMethods.instant) {
                    viewModel.clearKeyDetails()
                    viewModel.setGenerationMethod(method)
                    onMethod(method)
                } else {
                    viewModel.setGenerationMethod(method)
                }
                Unit
            }
            21 -> { val hostState = extra as w1.a8_2; dc.c0_2.u(receiver as dc.z_2, null, null, KeyRefreshAction(hostState, arg as String, null, 0), 3); Unit }
            // Ignores the argument and passes the stored choice's key fingerprint to the callback.
            22 -> { val onFingerprint = extra as (Any?) -> Any?; onFingerprint((receiver as FallbackKeyChoice).key.fingerprint); Unit }
            // Overwrites any earlier text for that field.
            23 -> { (receiver as SnapshotStateMap<FormField, String>)[extra as FormField] = arg as String; Unit }
            // Adding does not check for duplicates, so repeated true calls store the index again,
            // while a false call removes only its first occurrence.
            24 -> { val list = receiver as SnapshotStateList<Int>; val item = extra as SelectableItem; if (arg as Boolean) list.add(item.index) else list.remove(item.index); Unit }
            // Same rule as above: true appends the entry even if present, false removes its first
            // occurrence only.
            25 -> { val entries = receiver as MutableList<PickerEntry>; val entry = extra as PickerEntry; if (arg as Boolean) entries.add(entry) else entries.remove(entry); Unit }
            else -> {
                val result = arg as PickerResult
                // The picker result's first and second values go to PickerActions.onPicked
                // together with the state from receiver and the value from extra.
                PickerActions.onPicked(receiver as MutableState<*>, extra as ic.e_2, result.first, result.second)
                Unit
            }
        }
    }
}
