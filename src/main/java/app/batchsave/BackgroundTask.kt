/*
 * Packs eight UI actions into one no-argument callable. The five untyped slots hold an action's
 * inputs, and `kind` picks the branch that casts them back and runs. The secondary constructors
 * fix `kind` and place their arguments into slots in an order that differs from their parameter
 * lists, so each branch must read the slots its constructor filled. Kinds 0, 1, 4 and 5 have no
 * secondary constructor, so callers must fill the primary slots in the order those branches read.
 * Any kind outside 0 to 6 runs the last branch.
 */
package app.batchsave

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.keydetail.ClipboardCopyLambda
import app.keydetail.KeyDetailViewModel
import app.keydetail.TimeoutState
import app.keys.KeyOpsCoroutine
import app.lock.AppLockManager
import app.pairing.nav.SuspendTask
import app.pairing2.confirmDestructiveAction
import app.pairing2.keyIdToLong
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A value of the wrong type in a slot fails only when invoke runs, with a ClassCastException.
 */
class BackgroundTask(private val third: Any?, private val second: Any?, private val first: Any?, private val fourth: Any?, private val fifth: Any?, private val kind: Int) : () -> Any? {

    /**
     * This puts newValue in third, currentVal in second and context in first, which are the slots
     * branch 2 reads.
     */
    constructor(context: Context, currentVal: String, newValue: String, timeoutState: TimeoutState, visibleRequest: MutableState<Boolean?>) :
        this(newValue, currentVal, context, timeoutState, visibleRequest, 2)

    constructor(context: Context, stateDeferred: () -> Unit, unencryptedArchive: (Boolean) -> Unit, activateArchiveMode: (Boolean) -> Unit, clearInputFile: MutableState<Boolean>) :
        this(stateDeferred, unencryptedArchive, context, activateArchiveMode, clearInputFile, 7)

    constructor(key: PGPKeyEntity, prefs: SharedPreferences, defaultEncryptId: String, defaultSigningId: MutableState<Long?>, promptActive: MutableState<Boolean>) :
        this(key, defaultEncryptId, prefs, defaultSigningId, promptActive, 6)

    constructor(vm: KeyDetailViewModel, channel: l3.f1_2, scope: CoroutineScope, infiniteRepeatable: w1.a8_2, context: Context) :
        this(vm, channel, context, scope, infiniteRepeatable, 3)

    override fun invoke(): Any? {
        return when (kind) {
        // Returns an OutputStream for a document in safDirectory and reports the choice through
        // the two refs. resumedRef becomes true only when an existing hidden file is kept.
        0 -> {
            val context = first as android.content.Context
            val safName = second as String
            val safDirectory = third as i5.a_2
            val resumedRef = fourth as kotlin.jvm.internal.Ref.BooleanRef
            val useFileRef = fifth as kotlin.jvm.internal.Ref.ObjectRef<i5.a_2?>
                // Any path before either separator is dropped, so "a/b/report.pdf" gives
                // hiddenName ".report.pdf.part". A blank name gives ".output.part", and names
                // longer than 200 characters are cut to 200 first.
                val lastSegment = safName.substringAfterLast('/').substringAfterLast('\\')
                val sanitized = lastSegment.trim().ifBlank { "output" }
                val capped = if (sanitized.length > 200) sanitized.take(200) else sanitized
                val hiddenName = ".${capped}.part"
                val existingFile = safDirectory.a(hiddenName)
                // Keep the hidden .part file only when its document reports rename support (flag 0x40)
                val wasLocked = if (existingFile != null) {
                    val uri = existingFile.f()
                    @Suppress("TooGenericExceptionCaught", "SwallowedException")
                    try {
                        // A thrown query or a null cursor counts as false, so errors fall back to
                        // a new document instead of failing. use closes the cursor.
                        val cursor = context.contentResolver.query(uri, arrayOf("flags"), null, null, null)
                        cursor?.use { it.moveToFirst() && (it.getInt(0) and 64) != 0 } ?: false
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }
                val file = if (existingFile != null && wasLocked) {
                    resumedRef.element = true
                    existingFile
                } else {
                    // Otherwise b() is called on any existing hidden file, with every Throwable
                    // ignored. The target becomes the result of safDirectory.a(safName), and a
                    // null result aborts with IOException.
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        existingFile?.b()
                    } catch (ignored: Throwable) {
                    }
                    safDirectory.a(safName) ?: throw IOException("createFile failed")
                }
                // useFileRef is set before the stream opens, so the caller still holds the chosen
                // file if openOutputStream returns null.
                useFileRef.element = file
                context.contentResolver.openOutputStream(file.f()) ?: throw IOException("No output stream")
            }
        1 -> {
            // Passes the file length only when the source is kept and exists. A 4096-byte file
            // with deleteSource false gives 4096; deleteSource true or a null file gives 0.
            val file = first as File?
            val name = second as String
            val after = third as ((String, Long, (kotlin.Boolean) -> kotlin.Unit) -> kotlin.Unit)
            val deleteSource = fifth as androidx.compose.runtime.MutableState<kotlin.Boolean>
            val onConfirm = fourth as (kotlin.Boolean) -> kotlin.Unit
            after(name, (if (!deleteSource.value && file != null) file.length() else 0L), onConfirm)
        }
        2 -> {
            val context = first as android.content.Context
            val currentVal = second as String
            val newValue = third as String
            val timeoutState = fourth as app.keydetail.TimeoutState
            val visibleRequest = fifth as androidx.compose.runtime.MutableState<kotlin.Boolean?>
            // The request is reset to null before the confirmation call, so it stays cleared even
            // if that call throws.
            visibleRequest.value = null
            confirmDestructiveAction(context, currentVal, newValue, timeoutState.onTimeout)
            Unit
        }
        3 -> {
            val vm = third as app.keydetail.KeyDetailViewModel
            val channel = second as l3.f1_2
            val scope = fourth as CoroutineScope
            val infiniteRepeatable = fifth as w1.a8_2
            val context = first as android.content.Context
            // The message is consumed once. When present, it is wrapped, passed to the channel's
            // b, and a clipboard coroutine is launched without waiting for it. markHandled runs
            // either way.
            val msg = vm.consumeErrorMessage()
            if (msg != null) {
                val error = t3.f_2(msg, null, 6)
                (channel as l3.g_2).b(error)
                scope.launch { app.keydetail.ClipboardCopyLambda(infiniteRepeatable, context).invoke() }
            }
            vm.markHandled()
            Unit
        }
        4 -> {
            val scope = third as CoroutineScope
            val infiniteRepeatable = second as w1.a8_2
            val context = first as android.content.Context
            val selectedKeyIds = fourth as List<String>
            val selectedProtectedKeyId = fifth as MutableState<String?>
            // Fire-and-forget: this returns Unit as soon as the coroutine is launched.
            scope.launch { app.keys.KeyOpsCoroutine(infiniteRepeatable, context, selectedKeyIds, selectedProtectedKeyId, null).invoke() }
            Unit
        }
        5 -> {
            val scope = third as CoroutineScope
            val infiniteRepeatable = second as MutableState<Float>
            val keysToExport = first as MutableState<Float>
            val pairType = fourth as MutableState<String?>
            val pairTypes = fifth as MutableState<Int?>
            scope.launch { app.pairing.nav.SuspendTask(infiniteRepeatable, keysToExport, pairType, pairTypes, null).invoke() }
            Unit
        }
        6 -> {
            val key = third as com.zaldavia.android.data.PGPKeyEntity
            val prefs = first as android.content.SharedPreferences
            val defaultEncryptId = second as String
            val defaultSigningId = fourth as androidx.compose.runtime.MutableState<Long?>
            val promptActive = fifth as MutableState<Boolean>
            // The id goes into defaultSigningId and into prefs under the key named by
            // defaultEncryptId. apply writes to disk asynchronously, and the prompt is then
            // closed.
            val longId = app.pairing2.keyIdToLong(key)
            defaultSigningId.value = longId
            prefs.edit().putLong(defaultEncryptId, longId).apply()
            promptActive.value = false
            Unit
        }
        else -> {
            val context = first as android.content.Context
            val unencryptedArchive = second as (v: kotlin.Boolean) -> Unit
            val stateDeferred = third as () -> Unit
            val activateArchiveMode = fourth as (kotlin.Boolean) -> Unit
            val clearInputFile = fifth as MutableState<Boolean>
            // If removeAppLock throws, none of the later state changes or callbacks run.
            app.lock.AppLockManager.removeAppLock(context)
            clearInputFile.value = false
            stateDeferred()
            unencryptedArchive(false)
            activateArchiveMode(true)
            Unit
        }
        }
    }
}
