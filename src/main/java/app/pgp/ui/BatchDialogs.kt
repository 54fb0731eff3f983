/*
 * Builds the batch screens: a card for one batch item, a bottom sheet for a whole run, and a
 * function that shares the finished output files. Both composables fold their arguments into a
 * flag word. When the masked flags match, they call composer.O() in place of their body. Otherwise
 * they keep callbacks and state objects in composer slots, which are rebuilt when a composer check
 * on an input returns true or the slot equals the empty value. Both finish by placing an update
 * object with their original arguments on composer.t(). The sheet unwraps its context to find
 * MainActivity and hands it, with the remembered states, to BatchSheetContent.
 */
package app.pgp.ui

import app.adapter.p_2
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

val BATCH_TINT_COLOR: Long = t2.k0_2.d(0xFF22C55E)

/** Rounded card for one batch item. */
fun BatchItemCard(item: BatchItem, selected: Boolean, composer: p_2, i: Int) {
    composer.W(-2078488423)
    // The flag word gets 4 or 2 from composer.h(item), 32 or 16 from composer.g(selected), plus i,
    // and the mask 0x13 keeps only the values 1, 2 and 16. With i = 0 and both checks false, 2 |
    // 16 = 18, so composer.O() runs if composer.B() is true. If composer.h(item) is true, value 2
    // is missing and the card is drawn.
    if ((((if (composer.h(item)) 4 else 2) or i or (if (composer.g(selected)) 32 else 16)) and 0x13) == 18 && composer.B()) {
        composer.O()
    } else {
        val shape = m1.e_2.a(12)
        val color = t2.u_2.b(0.4f, (composer.k(w1.h1_2.a) as w1.f1_2).r)
        w1.k8_2.a(
            androidx.compose.foundation.layout.d_2.a, shape, color, 0L, 0.0f, 0.0f,
            i2.g_2.b(-1087594252, BatchItemCardContent(item, selected, 0), composer), composer, 12582918, 120
        )
    }
    // This runs on both paths and keeps the original item, selected and i, not the combined flags;
    // it is set only when composer.t() is non-null.
    composer.t()?.d = BatchItemCardUpdate(item, selected, i, 0)
}

/** Bottom sheet for a batch run. */
fun BatchSheet(
    batch: BatchRun,
    color: Long,
    secondaryColor: Long,
    onResume: hb.c_2<*, *>,
    onSkipPassphrase: hb.a_2<*>,
    onSaveToFolder: hb.c_2<*, *>,
    onCancel: hb.a_2<*>,
    onDismiss: hb.a_2<*>,
    composer: p_2,
    i: Int
) {
    val policy = a2.w0_2.f
    val resumable = batch.resumable
    composer.W(589847897)
    val dirty = i or (if (composer.h(batch)) 4 else 2) or (if (composer.e(color)) 32 else 16) or
        (if (composer.e(secondaryColor)) 256 else 128) or (if (composer.h(onResume)) 2048 else 1024) or
        (if (composer.h(onSkipPassphrase)) 16384 else 8192) or (if (composer.h(onSaveToFolder)) 131072 else 65536) or
        (if (composer.h(onCancel)) 1048576 else 524288) or (if (composer.h(onDismiss)) 8388608 else 4194304)
    // 4793490 is the sum of every else-branch value (2+16+128+1024+8192+65536+524288+4194304). The
    // body is therefore replaced only when all eight else bits are set, value 1 is clear and
    // composer.B() is true. A single true check drops its else bit and the sheet is drawn.
    if ((dirty and 0x492493) != 4793490 || !composer.B()) {
        var context = composer.k(LocalContext) as Context
        // This keeps the context as it was before unwrapping, because the loop below reassigns
        // context.
        val originalContext = context
        // Walk the wrapper chain to find the hosting activity.
        var activity: MainActivity? = null
        // The loop stops at the first MainActivity or at the first context that is not a
        // ContextWrapper. In the second case activity stays null, and BatchSheetContent receives
        // null.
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
        composer.U(648329834)
        val statusChanged = composer.f(batchStatus)
        var rememberedGuard: Any? = composer.K()
        val empty = a2.l_2.a
        // The confirm callback is rebuilt only when composer.f(batchStatus) is true or the slot is
        // empty, so it wraps the status read when it was last built.
        if (statusChanged || rememberedGuard === empty) {
            rememberedGuard = SheetValueGuard(0, batchStatus)
            composer.e0(rememberedGuard)
        }
        val confirmValueChange = rememberedGuard as hb.c_2<*, *>
        composer.p(false)
        val sheetState = w1.c5_2.f(confirmValueChange, composer, 6, 0)
        composer.U(648332002)
        var rememberedText: Any? = composer.K()
        // The text and pending states below are created only when their slot is empty, and no
        // input forces a rebuild.
        if (rememberedText === empty) {
            rememberedText = a2.d_2.N("", policy)
            composer.e0(rememberedText)
        }
        val textState = rememberedText as a2.c1_2
        var rememberedPending: Any? = x1.i0_2.i(648333741, composer, false)
        if (rememberedPending === empty) {
            rememberedPending = a2.d_2.N(null, policy)
            composer.e0(rememberedPending)
        }
        val pendingState = rememberedPending as a2.c1_2
        composer.p(false)
        // This uses the same "batch" key as the TaskRegistry lookup below.
        TaskComposables.TaskEffect("batch", composer, 6)
        composer.U(648344138)
        val resumableChanged = composer.g(resumable)
        var rememberedTask: Any? = composer.K()
        // A handle is looked up only for resumable runs, so a non-resumable batch yields a null
        // task; the lookup repeats when composer.g(resumable) is true.
        if (resumableChanged || rememberedTask === empty) {
            val found: TaskHandle? = if (resumable) TaskRegistry.find("batch") else null
            composer.e0(found)
            rememberedTask = found
        }
        val task = rememberedTask as TaskHandle?
        composer.p(false)
        val taskState = TaskComposables.rememberTaskState(task, composer)
        composer.U(648351078)
        // This is true when the onDismiss check set value 8388608 and neither 4194304 nor 16777216
        // is set, or when composer.h(batch) is true.
        val dismissChanged = ((dirty and 0x1c00000) == 8388608) or composer.h(batch)
        var rememberedDismiss: Any? = composer.K()
        if (dismissChanged || rememberedDismiss === empty) {
            rememberedDismiss = ActionLambda(batch, 4, onDismiss)
            composer.e0(rememberedDismiss)
        }
        val onDismissRequest = rememberedDismiss as hb.a_2<*>
        composer.p(false)
        w1.c5_2.a(
            onDismissRequest, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
            i2.g_2.b(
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
        composer.O()
    }
    composer.t()?.d = BatchSheetUpdate(batch, color, secondaryColor, onResume, onSkipPassphrase, onSaveToFolder, onCancel, onDismiss, i)
}

/** Opens a share chooser for every finished output file of [batch]. */
fun shareBatchOutputs(context: Context, batch: BatchRun) {
    val list = ArrayList<Uri>()
    for (item in batch.items) {
        val file = item.outputFile
        // Only items whose result is BatchItemDone and whose output file is set and exists are
        // shared; other items are skipped without notice.
        if (item.result is BatchItemDone && file != null && file.exists()) {
            // FileProvider.getUriForFile throws IllegalArgumentException when no provider with
            // this authority covers the file.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            list.add(uri)
        }
    }
    if (list.isEmpty()) {
        // Callers must handle this exception, because no chooser opens when nothing qualifies.
        throw IllegalStateException("nothing to share")
    }
    val intent = Intent("android.intent.action.SEND_MULTIPLE")
    intent.type = "application/octet-stream"
    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list)
    // The ClipData repeats the URIs in the stream extra, built from ua.l_2.T(list) plus each item
    // of ua.l_2.Q(list).
    val data = ClipData.newRawUri(null, ua.l_2.T(list) as Uri)
    for (uri in ua.l_2.Q(list) as List<Uri>) {
        data.addItem(ClipData.Item(uri))
    }
    intent.clipData = data
    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; with the URIs in clipData, the
    // receiving app gets read access to them.
    intent.addFlags(1)
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.batch_share_chooser)))
}
