@file:JvmName("AndroidImageBitmap_androidKt")
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import java.awt.image.BufferedImage

/**
 * Stand-in for Android Compose's Bitmap.asImageBitmap (absent from the desktop jars): the
 * bitmap's pixels (ARGB) copied into an image Compose's desktop renderer draws.
 */
fun Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, width, height, pixels, 0, width) }.toComposeImageBitmap()
}
