/*
 * Builds the batch-processing sheet and its item cards, and shares finished outputs. BatchDialog
 * folds change bits for its eight inputs into one mask and finds the hosting MainActivity. It then
 * caches several things in composer slots: a dismiss-confirmation callback, passphrase and error
 * holders, the running task handle and the dismiss request. All of these go to BatchSheetContent
 * inside the sheet. BatchItemCard draws one item on a tinted rounded surface, and shareBatch turns
 * eligible output files into content URIs and opens a share chooser.
 */
package app.decrypt2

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

import w1.l8_2
import w1.r7_2

val BatchAccentColor = t2.k0_2.d(4280468830L)

fun BatchItemCard(item: BatchItem, expanded: Boolean, composer: a2.p_2, changed: Int) {
    composer.W(-2078488423)
    // h(item) false adds 2 and g(expanded) false adds 16; masked with 0x13 the result must be
    // exactly 18, so changed must not set bit 0, and B() must return true before the card is
    // skipped.
    if ((((if (composer.h(item)) 4 else 2) or changed or (if (composer.g(expanded)) 32 else 16)) and 0x13) == 18 && composer.B()) {
        composer.O()
    } else {
        val shape = m1.e_2.a(12)
        // The surface colour is field r of the value read from composer.k(w1.g1_2.a), passed with
        // alpha 0.4.
        val color = t2.u_2.b(0.4f, (composer.k(w1.g1_2.a) as w1.e1_2).r)
        l8_2.a(androidx.compose.foundation.layout.c_2.a, shape, color, 0L, 0f, 0f,
            i2.g_2.b(-1087594252, ContentLambdas(item, expanded, 1), composer), composer, 12582918, 120)
    }
    // The restart scope gets a lambda holding the same item, expanded and changed values, so the
    // card can be recomposed on its own.
    val scope = composer.t()
    if (scope != null) {
        scope.d = RestartLambdas(item, expanded, changed, 1)
    }
}

fun BatchDialog(
    batch: FileBatchState,
    passphraseSuspendedBytesTotal: Long,
    passphraseSuspendedBytesDone: Long,
    onResume: (String) -> Unit,
    onSkipPassphrase: () -> Unit,
    onSaveToFolder: (Uri) -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    composer: a2.p_2,
    changed: Int
) {
    val policy = a2.w0_2.f
    val isProcessing = batch.isProcessing
    composer.W(589847897)
    // Each input owns two adjacent bits, and a false check sets the lower bit; the skip test
    // further down keeps only those lower bits plus bit 0.
    val dirty = changed or (if (composer.h(batch)) 4 else 2) or
        (if (composer.e(passphraseSuspendedBytesTotal)) 32 else 16) or
        (if (composer.e(passphraseSuspendedBytesDone)) 256 else 128) or
        (if (composer.h(onResume)) 2048 else 1024) or
        (if (composer.h(onSkipPassphrase)) 16384 else 8192) or
        (if (composer.h(onSaveToFolder)) 131072 else 65536) or
        (if (composer.h(onCancel)) 1048576 else 524288)
    val dirtyAll = dirty or (if (composer.h(onDismiss)) 8388608 else 4194304)
    // 0x492493 keeps bits 0, 1, 4, 7, 10, 13, 16, 19 and 22, and 4793490 is the same set without
    // bit 0. The dialog is skipped only when all eight checks return false, changed leaves bit 0
    // clear, and B() is true.
    if ((dirtyAll and 0x492493) != 4793490 || !composer.B()) {
        val context = composer.k(LocalContext) as Context
        // Unwrap the context chain until the hosting activity is found, if any
        var current: Context = context
        // The loop stops at the first MainActivity, or at a context that is not a wrapper; in that
        // second case activity ends up null.
        while (current !is MainActivity && current is ContextWrapper) {
            current = current.baseContext
        }
        val activity = current as? MainActivity
        val canDismissState = a2.d_2.S(batch.canDismiss, composer)
        composer.U(648329834)
        val canDismissChanged = composer.f(canDismissState)
        var confirmSlot = composer.K()
        val empty = a2.l_2.a
        // The confirmation callback is rebuilt only when canDismissState reports a change or the
        // slot is still empty; otherwise the cached instance is reused.
        if (canDismissChanged || confirmSlot == empty) {
            confirmSlot = CallbackLambdas(canDismissState, 26)
            composer.e0(confirmSlot)
        }
        val confirmValueChange = confirmSlot as (Any?) -> Boolean
        composer.p(false)
        val sheetState: r7_2 = w1.c5_2.f(confirmValueChange, composer, 6, 0)
        composer.U(648332002)
        var passphraseSlot = composer.K()
        // The passphrase holder is created once per slot and then kept across recompositions, so
        // typed text is not reset when the dialog redraws.
        if (passphraseSlot == empty) {
            passphraseSlot = a2.d_2.N("", policy)
            composer.e0(passphraseSlot)
        }
        val passphraseInput = passphraseSlot as a2.c1_2<String>
        var errorSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(648333741, composer, false)
        if (errorSlot == empty) {
            errorSlot = a2.d_2.N(null, policy)
            composer.e0(errorSlot)
        }
        val passphraseError = errorSlot as a2.c1_2<String?>
        composer.p(false)
        TaskHooks.track("batch", composer, 6)
        composer.U(648344138)
        val processingChanged = composer.g(isProcessing)
        var handleSlot = composer.K()
        // The task is looked up only when isProcessing changes or the slot is empty; while not
        // processing the handle is null, and collectState receives null.
        if (processingChanged || handleSlot == empty) {
            handleSlot = if (isProcessing) TaskRegistry.find("batch") else null
            composer.e0(handleSlot)
        }
        val handle = handleSlot as TaskHandle?
        composer.p(false)
        val taskState = TaskHooks.collectState(handle, composer)
        composer.U(648351078)
        // Mask 0x1c00000 covers bits 22 to 24, and 8388608 is bit 23, which h(onDismiss) returning
        // true sets; the lambda is rebuilt when that holds or h(batch) is true.
        val dismissChanged = composer.h(batch) or ((0x1c00000 and dirtyAll) == 8388608)
        var dismissSlot = composer.K()
        if (dismissChanged || dismissSlot == empty) {
            dismissSlot = ActionLambdas(batch, 13, onDismiss)
            composer.e0(dismissSlot)
        }
        val onDismissRequest = dismissSlot as () -> Unit
        composer.p(false)
        w1.c5_2.a(onDismissRequest, null, sheetState, 0f, null, 0L, 0L, 0f, 0L, null, null, null,
            i2.g_2.b(1313514422,
                BatchSheetContent(batch, passphraseSuspendedBytesDone, passphraseSuspendedBytesTotal, onCancel, activity,
                    onSaveToFolder, context, taskState, handle, onDismiss, passphraseInput, onResume, onSkipPassphrase,
                    passphraseError), composer), composer, 0)
    } else {
        composer.O()
    }
    // The restart lambda captures every argument and the original changed value, so the dialog can
    // recompose on its own.
    val scope = composer.t()
    if (scope != null) {
        scope.d = BatchDialogRestart(batch, passphraseSuspendedBytesTotal, passphraseSuspendedBytesDone, onResume,
            onSkipPassphrase, onSaveToFolder, onCancel, onDismiss, changed)
    }
}

fun shareBatch(context: Context, state: FileBatchState) {
    // An item is shared only when it has an output, its status is LockedItem and the file exists
    // on disk.
    val uris = state.items.mapNotNull { item ->
        val out = item.output ?: return@mapNotNull null
        if (item.status !is LockedItem || !out.exists()) return@mapNotNull null
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", out)
    }
    // With no eligible items this throws IllegalStateException rather than opening an empty
    // chooser.
    if (uris.isEmpty()) error("nothing to share")
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "application/octet-stream"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        // The ClipData lists every URI, the first as the root and the rest as extra items, so the
        // read-permission flag covers each of them.
        clipData = ClipData.newRawUri(null, uris.first()).apply {
            uris.drop(1).forEach { addItem(ClipData.Item(it)) }
        }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.batch_share_chooser)))
}
