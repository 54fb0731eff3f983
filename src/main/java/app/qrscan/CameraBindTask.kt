/*
 * Waits for the camera provider, then builds a preview use case drawn into the given view and an
 * analysis use case that hands frames to a SubpacketModifier built from the callback and flag. It
 * then rebinds both to the lifecycle on the back camera. get blocks until the provider is ready,
 * so the caller picks where run may wait.
 */
package app.qrscan

import android.util.Log
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import app.pgp.SubpacketModifier
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService

/** Binds the CameraX preview and image analysis to the lifecycle on the back camera. */
class CameraBindTask(
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    val executor: ExecutorService,
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    val enableAnalysis: Boolean,
    val analyzerCallback: (Any?) -> Unit
) : Runnable {
    override fun run() {
        // This call sits outside the try, so a failed or interrupted future throws out of run
        // instead of being logged.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        // Asks for 1280x720, falling back to the closest larger size and then a smaller one.
        // Keeping only the latest frame drops frames that arrive while the analyzer is still busy.
        val imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(ResolutionSelector.Builder().setResolutionStrategy(ResolutionStrategy(Size(1280, 720), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)).build())
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        val analyzer = SubpacketModifier(analyzerCallback, enableAnalysis)

        // Frames are analyzed on the supplied executor, not the main thread.
        imageAnalysis.setAnalyzer(executor, analyzer)

        try {
            // Unbinding first clears use cases from any earlier binding, so calling run again does
            // not stack bindings on the camera.
            cameraProvider.unbindAll()

            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                preview,
                imageAnalysis
            )
        } catch (e: Exception) {
            // Binding failures are logged
            Log.e("CameraBindTask", "Camera use case binding failed", e)
        }
    }
}
