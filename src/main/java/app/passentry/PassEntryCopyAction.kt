/*
 * Copies a string to the clipboard, then launches a coroutine in the given scope that shows the
 * fixed message on the snackbar host. The class stands in as a reference to copy, so it can be
 * passed wherever a (String) -> Unit is expected.
 */
package app.passentry

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.batch.ClipboardHelper
import app.keydetail.SuspendCallJob
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

class PassEntryCopyAction(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val snackbarHostState: SnackbarHostState,
    @JvmField val message: String,
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "copy",
    "PassEntryScreen\$copy(Landroid/content/Context;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/material3/SnackbarHostState;Ljava/lang/String;Ljava/lang/String;)V",
    0,
), Function1<String, Unit> {
    override fun invoke(text: String) {
        ClipboardHelper.copyText(context, text)
        val job = SuspendCallJob(snackbarHostState, message, null, 1)
        // The copy has already happened synchronously when the snackbar job is launched, and
        // invoke does not wait for the job.
        rb.b0_2.v(scope, null, null, job, 3)
    }
}
