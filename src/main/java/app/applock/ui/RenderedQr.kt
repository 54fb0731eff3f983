/*
 * Value type pairing a QR Bitmap with its index and pixels value. It is compared by all three
 * fields.
 */
package app.applock.ui

import android.graphics.Bitmap

data class RenderedQr(
    val index: Int,
    val pixels: Int,
    val bitmap: Bitmap,
)
