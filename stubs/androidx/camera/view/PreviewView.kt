// Stand-in for androidx.camera.view.PreviewView (CameraX, served only as an Android archive): a plain view
// whose surface provider accepts the preview; nothing is drawn.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
