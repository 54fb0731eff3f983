/*
 * Packs two captured values and an integer kind into one object that can serve as a completer
 * resolver, a result dispatcher, a transformation-info listener and a future transform. Each
 * callback casts first and second to the types its branch expects, so pairing a kind with the
 * wrong values fails with a ClassCastException only when the callback runs. attachCompleter
 * branches on kind to start asynchronous camera work that will later resolve the given completer,
 * and returns a label naming that work. onTransformationInfo and apply never read kind, and
 * onResult checks only whether kind is 2.
 */
package app.camera.dispatch

import android.content.Context
import android.os.SystemClock
import android.view.Surface
import androidx.room.f_2
import app.adapter.EntityWriteCallable
import app.camera.CallbackAdapter
import app.camera.CameraSurfaceRequest
import app.camera.DynamicRangeSpec
import app.camera.FailureOutcome
import app.camera.InitAttempt
import app.camera.ManagedSurface
import app.camera.MeteringAction
import app.camera.TransformFunction
import app.camera.TransformInfo
import app.camera.TransformationInfoListener
import app.camera.consumers.CompleterConsumer
import app.camera.dualprocessing.DualSurfaceProcessor
import app.camera.futures.CallbackRunner
import app.camera.futures.ChainedFuture
import app.camera.futures.FutureTransform
import app.camera.futures.FutureUtils
import app.camera.futures.ImmediateResult
import app.camera.impl.CameraControlHandle
import app.camera.impl.DeferredSurface
import app.camera.impl.Outcome
import app.camera.dispatch.ResultDispatcher
import app.camera.interop.FocusController
import app.camera.interop.SessionHandle
import app.camera.lifecycle.CameraProviderHolder
import app.camera.processing.GlSurfaceProcessor
import app.camera.view.CaptureResultCallback
import app.camera.view.TexturePreview
import app.common.CommonFunctions
import app.concurrent.ListenableResult
import app.futures.Completer
import app.futures.CompleterResolver
import app.logging.LogLevels
import app.opengl.GlChecks
import app.opengl.InputFormat
import app.requests.RequestOptions
import app.shared.CompletionCallback
import app.tasks.EmptyAction
import kotlinx.serialization.internal.o_2
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects which of the implemented callbacks is active.
 */
class ActionSource(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : CompleterResolver, ResultDispatcher, TransformationInfoListener, FutureTransform {
    /**
     * Fixes kind 9, so attachCompleter waits for a capture result by registering a callback on
     * control and recording it in callbacks.
     */
    constructor(control: CameraControlHandle?, options: RequestOptions?, callbacks: ArrayList<*>?) : this(control, 9, callbacks)

    /**
     * Fixes kind 5, so attachCompleter schedules renderer initialization on this processor for the
     * given range.
     */
    constructor(processor: GlSurfaceProcessor?, range: DynamicRangeSpec?) : this(processor, 5, range) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Fixes kind 7, which takes the same renderer-initialization path as kind 5 but for a
     * dual-surface processor.
     */
    constructor(processor: DualSurfaceProcessor?, range: DynamicRangeSpec?) : this(processor, 7, range) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Picks YUV input only when the request's range is high dynamic range and the info reports a
     * camera transform; an SDR request yields DEFAULT whatever info says. Because &&
     * short-circuits, info is dereferenced only for HDR requests, so a null info throws only in
     * that case.
     */
    override fun onTransformationInfo(info: TransformInfo?) {
        val processor = first as GlSurfaceProcessor
        val request = second as CameraSurfaceRequest
        val format: InputFormat
        if (request.range.isHighDynamicRange() && info!!.hasCameraTransform) {
            format = InputFormat.YUV
        } else {
            format = InputFormat.DEFAULT
        }
        val renderer = processor.renderer
        // The renderer must already be initialized and this must run on its GL thread; both checks
        // run before inputFormat is read or changed.
        GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
        GlChecks.checkGlThread(renderer.glThread as Thread)
        // The texture is rebound only when the format actually changes, so repeated identical
        // infos do no GL work.
        if ((renderer.inputFormat as InputFormat) != format) {
            renderer.inputFormat = format
            renderer.useTexture(renderer.externalTextureId)
        }
    }

    /**
     * Ignores input, closes the session and then the surface, and returns the session's release
     * result so callers can chain on it.
     */
    override fun apply(input: Any?): ListenableResult? {
        val session = first as SessionHandle
        val surface: DeferredSurface = second as ManagedSurface
        session.close()
        surface.close()
        return session.release()
    }

    /**
     * Ignores the incoming outcome and forwards the captured first value to the dispatcher held in
     * second; kind 2 casts it as a FailureOutcome, every other kind as an EntityWriteCallable.
     */
    override fun onResult(outcome: Outcome?) {
        when (kind) {
            2 -> {
                val failureOutcome = first as FailureOutcome?
                (second as ResultDispatcher).onResult(failureOutcome)
            }
            else -> {
                val entityWriteCallable = first as EntityWriteCallable?
                (second as ResultDispatcher).onResult(entityWriteCallable)
            }
        }
    }

    /**
     * Each branch hands the completer to work that finishes later and returns immediately with a
     * descriptive label; any kind not matched below takes the focus-and-metering branch.
     */
    override fun attachCompleter(completer: Completer?): Any? {
        return when (kind) {
            1 -> {
                val callbackAdapter = first as CallbackAdapter
                val appContext = second as Context?
                val executor = callbackAdapter.executor
                // The timestamp is taken before the task is queued and passed to InitAttempt
                // together with the executor that runs it.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitAttempt(callbackAdapter, appContext, executor, 1, completer, elapsedRealtime))
                "CameraX initInternal"
            }
            // Starts no work here: the completer is stored in the shared reference so whoever
            // holds it can resolve surface recreation later, and the label carries the request's
            // hash to tell requests apart.
            3 -> {
                val request = first as CameraSurfaceRequest
                (second as AtomicReference<Any?>).set(completer)
                "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
            5 -> {
                val processor = first as GlSurfaceProcessor
                val range = second as DynamicRangeSpec?
                val map = Collections.EMPTY_MAP
                // Renderer setup is routed through executeSafely, with an EmptyAction as its
                // second argument.
                processor.executeSafely(f_2(processor, range, completer), EmptyAction())
                "Init GlRenderer"
            }
            7 -> {
                val processor = first as DualSurfaceProcessor
                val range = second as DynamicRangeSpec?
                val map = Collections.EMPTY_MAP
                processor.executeSafely(f_2(processor, range, completer), EmptyAction())
                "Init GlRenderer"
            }
            // The future chain is built under holder.lock, so this setup cannot interleave with
            // other code that locks the same object.
            8 -> {
                val holder = first as CameraProviderHolder
                val cameraX = second as CallbackAdapter?
                synchronized(holder.lock) {
                    // The chain starts from an already completed null result, so the asynchronous
                    // transform below begins as soon as it is attached.
                    val start = ChainedFuture.from(ImmediateResult.NULL_RESULT)
                    val initializer = o_2(14, cameraX)
                    val chain = FutureUtils.transformAsync(start, TransformFunction(7, initializer), CommonFunctions.directExecutor())
                    val callback = CompletionCallback(completer, 7, cameraX)
                    val executor = CommonFunctions.directExecutor()
                    // When the chain finishes, the listener routes its outcome into
                    // CompletionCallback, which holds the completer and cameraX; the direct
                    // executor runs it on whichever thread completes the chain.
                    chain.addListener(CallbackRunner(chain, 0, callback), executor)
                }
                "ProcessCameraProvider-initializeCameraX"
            }
            9 -> {
                val control = first as CameraControlHandle
                val callbacks = second as ArrayList<Any?>
                // The callback is stored in callbacks and also registered on control, so it stays
                // reachable through the list.
                val callback = CaptureResultCallback(completer, control)
                callbacks.add(callback)
                control.addCaptureCallback(CommonFunctions.directExecutor(), callback)
                "waitForCaptureResult"
            }
            10 -> {
                val preview = first as TexturePreview
                val surface = second as Surface?
                LogLevels.isEnabled(3, "TextureViewImpl")
                // The preview's current surface request receives surface; CompleterConsumer wraps
                // the completer so the request's result resolves it, delivered on the direct
                // executor.
                preview.surfaceRequest.provideSurface(surface, CommonFunctions.directExecutor(), CompleterConsumer(3, completer))
                "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
            }
            else -> {
                // Focus and metering is queued on the controller's own executor, with the
                // completer and action passed along.
                val focusController = first as FocusController
                val action = second as MeteringAction?
                focusController.executor.execute(f_2(focusController, completer, action, 15))
                "startFocusAndMetering"
            }
        }
    }
}
