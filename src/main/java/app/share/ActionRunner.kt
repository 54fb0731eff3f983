/*
 * Packs many small UI callbacks into one callable class: each instance holds a target, an integer
 * kind and an argument, and invoke casts target and arg to the types that kind expects, then
 * performs one action. The caller must pair each kind with matching target and arg types, because
 * a mismatch surfaces only as a ClassCastException when invoked. Most kinds return Unit, while
 * kinds 2, 3 and 12 return a regex match or an input stream.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.backup.BackupUiState
import app.card.ui.ArmoredResult
import app.card.ui.PlaintextResult
import app.contacts.ContactsViewModel
import app.decrypt2.DecryptEvent
import app.decrypt2.DecryptMode
import app.decrypt2.DecryptUiState
import app.decrypt2.DecryptViewModel
import app.decrypt2.EncryptMode
import app.decrypt2.EncryptUiState
import app.decrypt2.FileBatchState
import app.keydetail.KeyDetailViewModel
import app.keylookup.LookupFound
import app.pgp.FileNameSanitizer
import app.pgp.SigningKeyOption
import app.transfer.ProgressListener
import app.transfer.TransferProgress
import app.ui.AppHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * No-argument callbacks used by the share-target and related Compose UIs. The [kind] selects
 * which action runs on [target] and [arg]; some kinds return a value (a match, a stream).
 */
internal class ActionRunner(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : () -> Any? {

    /**
     * Builds a kind 6 runner with the clipboard as target and the backup state as argument, the
     * reverse of the parameter order.
     */
    constructor(state: MutableState<BackupUiState>, clipboard: ClipboardManager) : this(clipboard, 6, state)

    /**
     * Builds a kind 3 runner with the file as target and the listener as argument.
     */
    constructor(file: File, scope: CoroutineScope, listener: ProgressListener) : this(file, 3, listener)

    /**
     * Branches that produce a value return early; every other branch falls through to return Unit,
     * so callers of those kinds can ignore the result.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> { // submit
                val vm = target as ShareTargetViewModel
                val result = arg as MutableState<Any?>
                // Clears the shown result first, so a stale value is not left in place while
                // submit runs.
                result.value = null
                vm.submit()
            }
            1 -> { // openMainApp
                val ctx = target as Context
                val callReset = arg as () -> Unit
                val openIntent = Intent(ctx, MainActivity::class.java).apply {
                    // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP
                    // reuses a running MainActivity and drops activities above it; the reset
                    // callback runs right after the start request is issued.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                ctx.startActivity(openIntent)
                callReset()
            }
            2 -> { // first regex match
                val regex = target as Regex
                val input = arg as CharSequence
                return regex.find(input)
            }
            3 -> { // open the file and report its size before handing the stream back
                val file = target as File
                val listener = arg as ProgressListener
                val stream = FileInputStream(file)
                // If the channel size cannot be read, the total is reported as 0, so the listener
                // gets TransferProgress(0, 0) instead of an exception; the stream is returned open
                // and the caller must close it.
                val size = runCatching { stream.channel.size() }.getOrDefault(0L)
                listener.onProgress(TransferProgress(0L, size))
                return stream
            }
            4 -> { // activity.finishWithKey
                val act = target as ProviderObleZaActivity
                val intent = arg as Intent
                act.finishWithKey(intent, 0L, false)
            }
            5 -> { // mark onboarding completed
                val prefs = target as SharedPreferences
                val state = arg as MutableState<Boolean>
                // apply writes the flag asynchronously, and the in-memory state is set right after
                // so the UI switches without waiting for disk.
                prefs.edit().putBoolean("onboarding_completed", true).apply()
                state.value = true
            }
            6 -> { // copy recovery text
                val clipboard = target as ClipboardManager
                val uiState = arg as State<BackupUiState>
                val grouped = uiState.value.recoveryGrouped
                // While no grouped recovery text exists, nothing is copied and the clipboard keeps
                // its content.
                if (grouped != null) clipboard.setText(AnnotatedString(grouped))
            }
            7 -> { // copy plaintext
                val clipboard = target as ClipboardManager
                val plaintext = arg as PlaintextResult
                clipboard.setText(AnnotatedString(plaintext.plaintext))
            }
            8 -> { // copy armored result
                val clipboard = target as ClipboardManager
                val armored = arg as ArmoredResult
                clipboard.setText(AnnotatedString(armored.armored))
            }
            9 -> { // request contacts permission
                val activity = target as MainActivity?
                val viewModel = arg as ContactsViewModel
                // With a null activity no request is made, and a denied permission leaves contacts
                // disabled.
                activity?.requestPermission("android.permission.READ_CONTACTS") { granted ->
                    if (granted) viewModel.enableContacts()
                }
            }
            10 -> (target as (Any?) -> Unit)((arg as LookupFound).key)
            11 -> AppHelpers.shareAttachments(target as Context, arg as List<File>)
            12 -> return (target as ContentResolver).openInputStream(arg as Uri)
            // Runs the callback only while the batch is not running, so a second start is ignored
            // until the current batch ends.
            13 -> if (!((target as FileBatchState).running)) (arg as () -> Unit)()
            14 -> { // pick a document tree
                val activity = target as MainActivity?
                val onResult = arg as (Uri?) -> Unit
                // With a null activity the picker is not shown and onResult is never called.
                if (activity != null) {
                    val callback: (Uri?) -> Unit = { onResult(it) }
                    // The callback is stored before launching, so a result for request code 1006
                    // finds it in place.
                    activity.pendingCallback = callback
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    try {
                        activity.isLaunchingTree = true
                        activity.startActivityForResult(intent, 1006, null)
                    } catch (_: ActivityNotFoundException) {
                        // When no app handles the tree picker, the launch flag and pending
                        // callback are reset and onResult receives null, as for a cancelled pick.
                        activity.isLaunchingTree = false
                        activity.pendingCallback = null
                        callback(null)
                    }
                }
            }
            15 -> {
                val vm = target as DecryptViewModel
                val stateHolder = arg as State<DecryptUiState>
                // Text mode decrypts the input, and file mode decrypts with a null passphrase,
                // unlike kind 17, which passes the state's passphrase; other modes do nothing.
                when (stateHolder.value.mode) {
                    DecryptMode.TEXT -> vm.decryptInput()
                    DecryptMode.FILE -> vm.decryptFile(null)
                    else -> {}
                }
            }
            16 -> {
                val ctx = target as Context
                val result = arg as EncryptUiState
                // A missing result writes an empty file named signature.asc, and a name the
                // sanitizer rejects becomes output.
                val bytes = result.signFileResultBytes ?: ByteArray(0)
                val name = result.signFileResultName ?: "signature.asc"
                try {
                    val dir = File(ctx.cacheDir, "exports").apply { mkdirs() }
                    val file = File(dir, FileNameSanitizer.sanitize(name) ?: "output")
                    // The resolved file must sit directly in the exports directory; any name
                    // resolving elsewhere throws, and the catch below shows a toast instead of
                    // writing.
                    if (file.canonicalFile.parentFile != dir.canonicalFile) throw IllegalArgumentException("unsafe output name")
                    file.writeBytes(bytes)
                    // The authority must match the FileProvider declared as
                    // packageName.fileprovider, and the read grant lets the receiving app open the
                    // content URI.
                    val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file)
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pgp-signature"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.sign_file_share_button)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    // Any failure, from directory creation to starting the chooser, ends in a
                    // short toast with the exception's message.
                    Toast.makeText(ctx, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            17 -> {
                val state = target as DecryptUiState
                val vm = arg as DecryptViewModel
                // Same dispatch as kind 15, but the state is the target here and file decryption
                // receives state.passphrase.
                when (state.mode) {
                    DecryptMode.TEXT -> vm.decryptInput()
                    DecryptMode.FILE -> vm.decryptFile(state.passphrase)
                    else -> {}
                }
            }
            18 -> (target as DecryptViewModel).onEvent(arg as DecryptEvent)
            19 -> (target as DecryptViewModel).setEncryptMode(arg as EncryptMode)
            20 -> (target as DecryptViewModel).selectKey(arg as PGPKeyEntity)
            21 -> {
                val state = target as EncryptUiState
                val vm = arg as DecryptViewModel
                when (state.mode) {
                    // Each of the four modes hands signPassphrase to its operation; any other mode
                    // does nothing.
                    EncryptMode.ENCRYPT_TEXT -> vm.encryptText(state.signPassphrase)
                    EncryptMode.ENCRYPT_FILE -> vm.encryptFile(state.signPassphrase)
                    EncryptMode.SIGN_TEXT -> vm.signText(state.signPassphrase)
                    EncryptMode.SIGN_FILE -> vm.signFile(state.signPassphrase)
                    else -> {}
                }
            }
            22 -> (target as (Any?) -> Unit)((arg as SigningKeyOption).keyId)
            23 -> { // select a key and load its details
                val viewModel = target as KeyDetailViewModel
                val key = arg as PGPKeyEntity
                // The selection is written to state synchronously before details load in
                // viewModelScope, so it shows at once and the load is cancelled with the view
                // model.
                viewModel.state.value = viewModel.state.value.copy(selectedKey = key)
                viewModel.viewModelScope.launch { viewModel.loadKeyDetails(key) }
            }
            // Kinds 24 to 26 and the else branch all apply the target callback to the argument
            // unchanged.
            24 -> (target as (Any?) -> Unit)(arg)
            25 -> (target as (Any?) -> Unit)(arg)
            26 -> (target as (Any?) -> Unit)(arg)
            // Kinds 27 and 28 store the target as the new value of the state passed as argument.
            27 -> (arg as MutableState<Any?>).value = target
            28 -> (arg as MutableState<Any?>).value = target
            else -> (target as (Any?) -> Unit)(arg)
        }
        return Unit
    }
}
