/*
 * Wraps three different single-argument callbacks in one class. Each public constructor fixes the
 * slot and keeps its three captured values in first, second and third, in order. invoke casts them
 * back to the types that slot expects. Slot 0 filters and counts packets. Slot 1 takes a picked
 * file Uri for decryption. Slot 2 builds a camera preview view and registers a bind task on a
 * provider future. A wrong argument type throws at the cast.
 */
package app.pgp

import android.content.Context
import android.net.Uri
import app.decrypt2.EncDecViewModel
import app.keydetail.KeyDetailHelpers
import app.keys.KeyOpsCoroutine
import app.qrscan.CameraBindTask
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

/**
 * Callback whose `invoke` runs one of three captured actions, chosen by [slot].
 */
internal class TaskCallback private constructor(
    private val slot: Int,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function1<Any?, Any?> {

    /**
     * Slot 0: flag turns checking on. Without it every packet is kept.
     */
    constructor(flag: Boolean, packets: ArrayList<ByteArray>, fingerprint: KeyFingerprint, counter: Ref.IntRef) :
        this(0, flag, packets, fingerprint, counter)

    constructor(context: Context, flag: Boolean, scope: ic.e_2, viewModel: EncDecViewModel) :
        this(1, flag, context, scope, viewModel)

    constructor(
        executor: ExecutorService,
        lifecycleOwner: androidx.lifecycle.w_2,
        flag: Boolean,
        onResult: Function1<Any?, Any?>,
    ) : this(2, flag, executor, lifecycleOwner, onResult)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (slot) {
            0 -> {
                val packets = first as ArrayList<ByteArray>
                val fingerprint = second as KeyFingerprint
                val counter = third as Ref.IntRef
                val bytes = p1 as ByteArray
                // Returns whether the packet bytes are kept, for use as a filter predicate.
                val replace =
                    if (flag) {
                        val version = KeyDetailHelpers.getKeyVersion(bytes)
                        // Packets of this version are kept without the check and are not counted.
                        if (version != 0x20) {
                            // Only packets that shouldReplaceKey accepts add to the shared
                            // counter.
                            KeyDetailHelpers.shouldReplaceKey(fingerprint, bytes, packets, setOf(31), false).also {
                                if (it) counter.element++
                            }
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                replace
            }
            1 -> {
                val context = first as Context
                val scope = second as ic.e_2
                val viewModel = third as EncDecViewModel
                val uri = p1 as Uri?
                if (uri != null) {
                    // The size from getFileNameAndSize is discarded; only the name is used.
                    val (name, _) = getFileNameAndSize(context, uri)
                    // This fallback name is taken from the Uri path, with anything before a '/'
                    // inside the last segment dropped.
                    val fallback = uri.lastPathSegment?.substringAfterLast('/')
                    // When flag is true, the work goes to KeyOpsCoroutine with both name
                    // candidates. Otherwise decryptState only records the input, clears the error
                    // and output Uri, and uses the name, then the fallback, then "file".
                    if (flag) {
                        dc.c0_2.u(scope, null, null, KeyOpsCoroutine(viewModel, name, fallback, uri, null), 3)
                    } else {
                        viewModel.decryptState.value =
                            viewModel.decryptState.value.copy(
                                errorMessage = null,
                                inputFileName = name ?: fallback ?: "file",
                                inputFileUri = uri,
                                outputFileUri = null,
                            )
                    }
                }
                Unit
            }
            else -> {
                val executor = first as ExecutorService
                val lifecycleOwner = second as androidx.lifecycle.w_2
                val onResult = third as Function1<Any?, Any?>
                val context = p1 as Context
                val previewView = s0.j_2(context)
                val holder = r0.e_2.g
                // Reuse the shared provider future, creating it on first use.
                val providerFuture =
                    synchronized(holder.a) {
                        // The lock on holder.a means concurrent first calls create and store only
                        // one future in holder.b. Later calls reuse it.
                        holder.b ?: KeyDetailHelpers.getFuture(b0.e_2(holder, 8, c0.u_2(context))).also {
                            holder.b = it
                        }
                    }
                val providerLoader = r0.d_2(context, 0)
                val loadStep = c0.a0_2(9, providerLoader)
                val directExecutor = g6.d0_2.F()
                val providerTransform = h0.i_2.f(providerFuture, a2.t1_2(20, loadStep), directExecutor)
                // CameraBindTask gets the transformed future, the executor, the lifecycle owner,
                // the preview view, flag and onResult.
                providerTransform.a(
                    CameraBindTask(providerTransform, executor, lifecycleOwner, previewView, flag, onResult),
                    m4.d_2.b(context),
                )
                // The same previewView given to CameraBindTask is returned to the caller.
                previewView
            }
        }
}
