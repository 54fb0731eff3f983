@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.decrypt2

import androidx.compose.material3.SheetState
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider

import actions.ActionLambdas
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import composables.ContentLambdas
import scopes.RestartLambdas
import taskhooks.TaskHooks
import tasks.CallbackLambdas
import tasks.TaskHandle
import tasks.TaskRegistry

import java.util.ArrayList


val BatchAccentColor = androidx.compose.ui.graphics.Color(4280468830L)

fun BatchItemCard(item: BatchItem, expanded: Boolean, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-2078488423)
    // Masked with 0x13, this equals 18 only when bit 0 of changed is clear and bits 1 and 4 are
    // set.
    if ((((if (composer.changedInstance(item)) 4 else 2) or changed or (if (composer.changed(expanded)) 32 else 16)) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val shape = androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(12f))
        val color = ((composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).surfaceVariant).copy(alpha = 0.4f)
        app.compose.bridge.Surface(app.compose.bridge.fillMaxWidth(), shape, color.value.toLong(), 0L, 0f, 0f,
            app.compose.bridge.ComposeCalls.rememberComposableLambda(-1087594252, ContentLambdas(item, expanded, 1), composer), composer, 12582918, 120)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(RestartLambdas(item, expanded, changed, 1))
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
fun BatchDialog(
    batch: FileBatchState,
    passphraseSuspendedBytesTotal: Long,
    passphraseSuspendedBytesDone: Long,
    onResume: (String) -> Unit,
    onSkipPassphrase: () -> Unit,
    onSaveToFolder: (Uri) -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    val policy = androidx.compose.runtime.structuralEqualityPolicy()
    val isProcessing = batch.isProcessing
    composer.startRestartGroup(589847897)
    val dirty = changed or (if (composer.changedInstance(batch)) 4 else 2) or
        (if (composer.changed(passphraseSuspendedBytesTotal)) 32 else 16) or
        (if (composer.changed(passphraseSuspendedBytesDone)) 256 else 128) or
        (if (composer.changedInstance(onResume)) 2048 else 1024) or
        (if (composer.changedInstance(onSkipPassphrase)) 16384 else 8192) or
        (if (composer.changedInstance(onSaveToFolder)) 131072 else 65536) or
        (if (composer.changedInstance(onCancel)) 1048576 else 524288)
    val dirtyAll = dirty or (if (composer.changedInstance(onDismiss)) 8388608 else 4194304)
    // 0x492493 keeps bit 0 plus the lowest bit of each three-bit group; 4793490 is those group
    // bits with bit 0 clear. Any parameter that took its higher flag value, or a set bit 0, makes
    // the body run.
    if ((dirtyAll and 0x492493) != 4793490 || !composer.skipping) {
        val context = composer.consume(LocalContext) as Context
        // Unwrap the context chain until the hosting activity is found, if any
        var current: Context = context
        // Walks baseContext until a MainActivity or a non-wrapper is reached; activity stays null
        // when the chain holds no MainActivity.
        while (current !is MainActivity && current is ContextWrapper) {
            current = current.baseContext
        }
        val activity = current as? MainActivity
        val canDismissState = app.compose.bridge.rememberUpdatedState(batch.canDismiss, composer)
        composer.startReplaceGroup(648329834)
        val canDismissChanged = composer.changed(canDismissState)
        var confirmSlot = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // Rebuilt when canDismissState changes or nothing is stored yet, so the confirm check
        // always reads the current canDismiss.
        if (canDismissChanged || confirmSlot == empty) {
            confirmSlot = CallbackLambdas(canDismissState, 26)
            composer.updateRememberedValue(confirmSlot)
        }
        val confirmValueChange = confirmSlot as (Any?) -> Boolean
        composer.endReplaceGroup()
        val sheetState: SheetState = app.compose.bridge.ChoiceCalls.rememberModalBottomSheetState(confirmValueChange, composer, 6, 0)
        composer.startReplaceGroup(648332002)
        var passphraseSlot = composer.rememberedValue()
        // Created once with an empty passphrase; later passes reuse the stored holder.
        if (passphraseSlot == empty) {
            passphraseSlot = androidx.compose.runtime.mutableStateOf("", policy)
            composer.updateRememberedValue(passphraseSlot)
        }
        val passphraseInput = passphraseSlot as androidx.compose.runtime.MutableState<String>
        var errorSlot = app.compose.bridge.startGroupRememberedValue(648333741, composer, false)
        if (errorSlot == empty) {
            errorSlot = androidx.compose.runtime.mutableStateOf(null, policy)
            composer.updateRememberedValue(errorSlot)
        }
        val passphraseError = errorSlot as androidx.compose.runtime.MutableState<String?>
        composer.endReplaceGroup()
        TaskHooks.track("batch", composer, 6)
        composer.startReplaceGroup(648344138)
        val processingChanged = composer.changed(isProcessing)
        var handleSlot = composer.rememberedValue()
        if (processingChanged || handleSlot == empty) {
            // The handle is looked up only while processing and is looked up again whenever
            // isProcessing flips; otherwise it is null.
            handleSlot = if (isProcessing) TaskRegistry.find("batch") else null
            composer.updateRememberedValue(handleSlot)
        }
        val handle = handleSlot as TaskHandle?
        composer.endReplaceGroup()
        val taskState = TaskHooks.collectState(handle, composer)
        composer.startReplaceGroup(648351078)
        // 0x1c00000 keeps the three bits of the onDismiss group; exactly 8388608 there, or a batch
        // change, rebuilds the dismiss callback.
        val dismissChanged = composer.changedInstance(batch) or ((0x1c00000 and dirtyAll) == 8388608)
        var dismissSlot = composer.rememberedValue()
        if (dismissChanged || dismissSlot == empty) {
            dismissSlot = ActionLambdas(batch, 13, onDismiss)
            composer.updateRememberedValue(dismissSlot)
        }
        val onDismissRequest = dismissSlot as () -> Unit
        composer.endReplaceGroup()
        app.compose.bridge.ChoiceCalls.ModalBottomSheet(onDismissRequest, null, sheetState, 0f, null, 0L, 0L, 0f, 0L, null, null, null,
            app.compose.bridge.ComposeCalls.rememberComposableLambda(1313514422,
                BatchSheetContent(batch, passphraseSuspendedBytesDone, passphraseSuspendedBytesTotal, onCancel, activity,
                    onSaveToFolder, context, taskState, handle, onDismiss, passphraseInput, onResume, onSkipPassphrase,
                    passphraseError), composer), composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(BatchDialogRestart(batch, passphraseSuspendedBytesTotal, passphraseSuspendedBytesDone, onResume,
            onSkipPassphrase, onSaveToFolder, onCancel, onDismiss, changed))
    }
}

fun shareBatch(context: Context, state: FileBatchState) {
    val uris = state.items.mapNotNull { item ->
        val out = item.output ?: return@mapNotNull null
        // Only locked items whose output file still exists are shared; the rest are skipped
        // without notice.
        if (item.status !is LockedItem || !out.exists()) return@mapNotNull null
        // The authority must match a FileProvider declared for this package, and the file must sit
        // under its configured paths, or getUriForFile throws.
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", out)
    }
    // Throws IllegalStateException when no item qualifies, so callers must expect it.
    if (uris.isEmpty()) error("nothing to share")
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "application/octet-stream"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        // Every URI goes into the clip data so the read grant below covers all of them, not only
        // the first.
        clipData = ClipData.newRawUri(null, uris.first()).apply {
            uris.drop(1).forEach { addItem(ClipData.Item(it)) }
        }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.batch_share_chooser)))
}
