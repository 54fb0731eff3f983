/*
 * A Runnable that holds four untyped slots and a kind; run casts the slots to the types of the job
 * that kind selects. Kind 0 opens a CCID reader, runs the caller's card task, closes the transport
 * and posts the outcome to the main thread. Kind 1 calls d on each scheduler and then passes the
 * list to h6.s_2.b. Kind 2 applies an update to the single work spec named "zaldavia_key_refresh"
 * and reports each outcome through operation.H or lambda. Kind 3 releases a Surface and clears
 * matching fields on its first slot. The remaining kinds forward capture-completed,
 * capture-progressed and capture-failed events to the CaptureCallback held in v.g_2's b. A slot of
 * the wrong type throws ClassCastException when run executes.
 */
package usb

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.view.Surface
import androidx.work.impl.WorkDatabase
import openpgp.card.CardException
import card.CardResult
import openpgp.card.RecoverableException
import app.keydetail.KeyDetailHelpers

class UsbDeviceTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val four: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {

            //Read Usb Card
            0 -> {

                val usb = this.first as UsbManager
                val device = this.second as UsbDevice

                val func1 = this.third as (CardResult<CcidTransport>) -> Any?
                val func2 = this.four as (Result<Any?>) -> Unit

                // Declared outside try so that finally can close a transport that was opened even
                // when the task throws.
                var cast: CcidTransport? = null

                // A CardException is passed through unchanged; any other Exception becomes a
                // RecoverableException whose message is prefixed and which keeps the original as
                // its cause.
                val anyRunnable: Result<Any?> = try {
                    cast = KeyDetailHelpers.openCcidReader(usb, device)
                    Result.success(func1(CardResult(cast)))
                } catch (ex: CardException) {
                    Result.failure(ex)
                } catch (ex: Exception) {
                    Result.failure(
                        RecoverableException("Unexpected error talking to the security key: " + ex.message, ex)
                    )
                } finally {
                    // This close runs before the post below, so the transport is already closed
                    // when onDone receives the result.
                    cast?.close()
                }
                // func2 is invoked only through mainHandler, so onDone runs on the main looper and
                // not on the executor thread.
                UsbExecutors.mainHandler.post { func2(anyRunnable) }
            }

            1 -> {
                val list = this.first as List<h6.q_2>
                val int1 = this.second as p6.e_2
                val ref = this.third as g6.c_2
                val property = this.four as WorkDatabase
                // Every scheduler gets d called with int1.a before h6.s_2.b receives the whole
                // list.
                for (scheduler in list) {
                    scheduler.d(int1.a)
                }
                h6.s_2.b(ref, property, list)
            }

            // Update Periodic Work Request
            2 -> {
                val def = first as h6.c0_2
                val operation = second as c0.m1_2
                val lambda = third as () -> Any?
                val granted: g6.f0_2 = four as g6.z_2
                val database = def.j
                val dao = database.workSpecDao()
                // The lookup is by unique name; more than one match is treated as a chain of work
                // and rejected.
                val allRequests = dao.getWorkSpecIdAndStatesForName("zaldavia_key_refresh")
                if (allRequests.size > 1) {
                    operation.H(g6.u_2(UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")))
                } else {
                    // When there is no match, the run block below invokes lambda instead.
                    allRequests.firstOrNull()?.apply {
                        val id = a
                        val workSpec = dao.getWorkSpec(id)
                        when {
                            workSpec == null -> operation.H(
                                g6.u_2(
                                    IllegalStateException(
                                        "WorkSpec with $id, that matches a name \"zaldavia_key_refresh\", wasn't found"
                                    )
                                )
                            )

                            !workSpec.isPeriodic -> {
                                operation.H(
                                    g6.u_2(
                                        UnsupportedOperationException(
                                            "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type."
                                        )
                                    )
                                )
                            }

                            // A cancelled spec is deleted and lambda is invoked; it is not
                            // updated.
                            b == g6.b0_2.CANCELLED -> {
                                dao.delete(id)
                                lambda.invoke()
                            }

                            else -> {
                                // The replacement spec takes its fields from granted.b but keeps
                                // the existing id a.
                                val copy = granted.b.copy(id = a)
                                try {
                                    g0.h_2.d0(
                                        def.m,
                                        database,
                                        def.i,
                                        def.l, copy, granted.c
                                    )
                                    operation.H(g6.x_2.x0)
                                } catch (anyways: Throwable) {
                                    operation.H(g6.u_2(anyways))
                                }

                            }
                        }

                    } ?: run {
                        lambda.invoke()
                    }

                }

            }

            3 -> {
                val textureView = first as s0.s_2
                val property = second as Surface
                val property1 = third as k4.l_2
                val textureViewImpl1 = four as c0.q1_2
                c3.c_2.L(3, "TextureViewImpl")
                val listener = textureView.l
                // If a listener is set, b is called on it and the listener is cleared, so it runs
                // once here.
                if (listener != null) {
                    listener.b()
                    textureView.l = null
                }
                property.release()
                // g and h are cleared only while they still hold the objects passed to this task,
                // so a newer value set meanwhile is kept.
                if (textureView.g === property1) {
                    textureView.g = null
                }
                if (textureView.h === textureViewImpl1) {
                    textureView.h = null
                }

            }

            //Trigger Completed
            4 -> {
                // The callback is read from reflectionObj.b when run executes and is cast, so
                // anything other than a CaptureCallback there throws ClassCastException.
                val reflectionObj = first as v.g_2
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val result = four as TotalCaptureResult
                ((reflectionObj.b) as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
                    session,
                    request,
                    result
                )
            }

            //Trigger Progress
            5 -> {
                val reflectionObj = first as v.g_2
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val result = four as CaptureResult
                ((reflectionObj.b) as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
                    session,
                    request,
                    result
                )
            }

            //Trigger Failed
            else -> {
                val reflectionObj = first as v.g_2
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val failed = four as CaptureFailure
                ((reflectionObj.b) as CameraCaptureSession.CaptureCallback).onCaptureFailed(
                    session,
                    request,
                    failed
                )
            }

        }
    }

}
