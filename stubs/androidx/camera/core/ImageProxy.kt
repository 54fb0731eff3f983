// Stand-in for androidx.camera.core.ImageProxy / ImageInfo (CameraX, served only as an Android archive):
// one camera frame, its planes and its rotation.
package androidx.camera.core

import android.graphics.Rect
import java.nio.ByteBuffer

interface ImageInfo {
    val rotationDegrees: Int
    val timestamp: Long
}

interface ImageProxy : AutoCloseable {
    interface PlaneProxy {
        val rowStride: Int
        val pixelStride: Int
        val buffer: ByteBuffer
    }

    val width: Int
    val height: Int
    val format: Int
    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo
    val cropRect: Rect

    override fun close()
}
