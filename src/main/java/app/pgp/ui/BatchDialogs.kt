@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import app.compose.bridge.ComposeCalls
import androidx.compose.material3.ColorScheme
import app.compose.bridge.LocalColorScheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.withAlpha
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.Composer
import app.compose.bridge.Surface
import app.compose.bridge.startGroupRememberedValue
import app.keyring.ui.ActionLambda
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import taskui.TaskComposables
import tasks.TaskHandle
import tasks.TaskRegistry

val BATCH_TINT_COLOR: Long = Color(0xFF22C55E).value.toLong()

/** Rounded card for one batch item. */
fun BatchItemCard(item: BatchItem, selected: Boolean, composer: Composer, i: Int) {
    composer.startRestartGroup(-2078488423)
    if ((((if (composer.changedInstance(item)) 4 else 2) or i or (if (composer.changed(selected)) 32 else 16)) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val shape = RoundedCornerShape(Dp(12f))
        val color = withAlpha(0.4f, (composer.consume(LocalColorScheme) as ColorScheme).surfaceVariant).value.toLong()
        Surface(
            fillMaxWidth(), shape, color, 0L, 0.0f, 0.0f,
            ComposeCalls.rememberComposableLambda(-1087594252, BatchItemCardContent(item, selected, 0), composer), composer, 12582918, 120
        )
    }
    composer.endRestartGroup()?.updateScope(BatchItemCardUpdate(item, selected, i, 0))
}

/** Bottom sheet for a batch run. */
fun BatchSheet(
    batch: BatchRun,
    color: Long,
    secondaryColor: Long,
    onResume: Function1<*, *>,
    onSkipPassphrase: Function0<*>,
    onSaveToFolder: Function1<*, *>,
    onCancel: Function0<*>,
    onDismiss: Function0<*>,
    composer: Composer,
    i: Int
) {
    val policy = structuralEqualityPolicy<Any?>()
    val resumable = batch.resumable
    composer.startRestartGroup(589847897)
    val dirty = i or (if (composer.changedInstance(batch)) 4 else 2) or (if (composer.changed(color)) 32 else 16) or
        (if (composer.changed(secondaryColor)) 256 else 128) or (if (composer.changedInstance(onResume)) 2048 else 1024) or
        (if (composer.changedInstance(onSkipPassphrase)) 16384 else 8192) or (if (composer.changedInstance(onSaveToFolder)) 131072 else 65536) or
        (if (composer.changedInstance(onCancel)) 1048576 else 524288) or (if (composer.changedInstance(onDismiss)) 8388608 else 4194304)
    // Drawing is skipped only when bit 0 of i is clear, every lower flag (2, 16, 128 … 4194304) is
    // set, and composer.B() is true.
    if ((dirty and 0x492493) != 4793490 || !composer.skipping) {
        var context = composer.consume(LocalContext) as Context
        val originalContext = context
        // Walk the wrapper chain to find the hosting activity.
        var activity: MainActivity? = null
        // The loop stops at the first MainActivity or at the first context that is not a
        // ContextWrapper. activity stays null when the chain holds no MainActivity.
        while (true) {
            if (context is MainActivity) {
                activity = context
                break
            }
            if (context !is ContextWrapper) {
                break
            }
            context = context.baseContext
        }
        val batchStatus = a2.d_2.S(batch.status, composer)
        composer.startReplaceGroup(648329834)
        val statusChanged = composer.changed(batchStatus)
        var rememberedGuard: Any? = composer.rememberedValue()
        val empty = Composer.Empty
        // The guard is rebuilt whenever the status changes, so the sheet's value-change check
        // always sees the current status.
        if (statusChanged || rememberedGuard === empty) {
            rememberedGuard = SheetValueGuard(0, batchStatus)
            composer.updateRememberedValue(rememberedGuard)
        }
        val confirmValueChange = rememberedGuard as Function1<*, *>
        composer.endReplaceGroup()
        val sheetState = app.compose.bridge.ChoiceCalls.rememberModalBottomSheetState(confirmValueChange as (Any?) -> Boolean, composer, 6, 0)
        composer.startReplaceGroup(648332002)
        var rememberedText: Any? = composer.rememberedValue()
        // The text state is created once with "" and is never reset while this sheet stays in
        // composition.
        if (rememberedText === empty) {
            rememberedText = mutableStateOf("", policy)
            composer.updateRememberedValue(rememberedText)
        }
        val textState = rememberedText as MutableState<Any?>
        var rememberedPending: Any? = startGroupRememberedValue(648333741, composer, false)
        if (rememberedPending === empty) {
            rememberedPending = mutableStateOf(null, policy)
            composer.updateRememberedValue(rememberedPending)
        }
        val pendingState = rememberedPending as MutableState<Any?>
        composer.endReplaceGroup()
        TaskComposables.TaskEffect("batch", composer, 6)
        composer.startReplaceGroup(648344138)
        val resumableChanged = composer.changed(resumable)
        var rememberedTask: Any? = composer.rememberedValue()
        // The task is looked up under "batch", the same key given to TaskEffect, and only while
        // the batch is resumable. It is looked up again whenever resumable flips, and a null
        // result is stored too.
        if (resumableChanged || rememberedTask === empty) {
            val found: TaskHandle? = if (resumable) TaskRegistry.find("batch") else null
            composer.updateRememberedValue(found)
            rememberedTask = found
        }
        val task = rememberedTask as TaskHandle?
        composer.endReplaceGroup()
        val taskState = TaskComposables.rememberTaskState(task, composer)
        composer.startReplaceGroup(648351078)
        // A value of 8388608 under mask 0x1c00000 means the onDismiss argument took its upper
        // flag.
        val dismissChanged = ((dirty and 0x1c00000) == 8388608) or composer.changedInstance(batch)
        var rememberedDismiss: Any? = composer.rememberedValue()
        if (dismissChanged || rememberedDismiss === empty) {
            rememberedDismiss = ActionLambda(batch, 4, onDismiss)
            composer.updateRememberedValue(rememberedDismiss)
        }
        val onDismissRequest = rememberedDismiss as Function0<*>
        composer.endReplaceGroup()
        app.compose.bridge.ChoiceCalls.ModalBottomSheet(
            onDismissRequest, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
            ComposeCalls.rememberComposableLambda(
                1313514422,
                BatchSheetContent(
                    batch, secondaryColor, color, onCancel, activity, onSaveToFolder, originalContext, taskState, task,
                    onDismiss, textState, onResume, onSkipPassphrase, pendingState
                ),
                composer
            ),
            composer, 0
        )
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope(BatchSheetUpdate(batch, color, secondaryColor, onResume, onSkipPassphrase, onSaveToFolder, onCancel, onDismiss, i))
}

/** Opens a share chooser for every finished output file of [batch]. */
fun shareBatchOutputs(context: Context, batch: BatchRun) {
    val list = ArrayList<Uri>()
    for (item in batch.items) {
        val file = item.outputFile
        // Only finished items whose output file still exists are shared.
        if (item.result is BatchItemDone && file != null && file.exists()) {
            // The authority must match the FileProvider declared for this package, or
            // getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            list.add(uri)
        }
    }
    if (list.isEmpty()) {
        // Callers must handle this, because a batch with no shareable output throws instead of
        // opening an empty chooser.
        throw IllegalStateException("nothing to share")
    }
    val intent = Intent("android.intent.action.SEND_MULTIPLE")
    intent.type = "application/octet-stream"
    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list)
    val data = ClipData.newRawUri(null, list.first() as Uri)
    for (uri in list.drop(1) as List<Uri>) {
        data.addItem(ClipData.Item(uri))
    }
    intent.clipData = data
    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. Together with the ClipData, it lets the chosen app
    // read every shared URI.
    intent.addFlags(1)
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.batch_share_chooser)))
}
