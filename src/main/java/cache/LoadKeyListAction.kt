package cache

import android.graphics.Bitmap
import app.scanner.PixelKey

/** Rendered QR bitmaps by frame index and size, in the order they were added. */
class LoadKeyListAction(@Suppress("UNUSED_PARAMETER") kind: Int) {
    val entries: LinkedHashMap<PixelKey, Bitmap> = LinkedHashMap()
}
