/*
 * Shows a QR bitmap inside a white square whose side is the available width, capped at maxSize dp.
 * The box's measured pixel width is written into refreshCounter. Content shows the bitmap in
 * qrBitmapState only when that bitmap's pixels value equals the measured width. When they differ,
 * or no bitmap is set, it shows either a "too small" message or a progress spinner, depending on
 * smallQrFlag.
 */
package app.applock.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

@Suppress("NewApi")
class QrCodeBoxContent(
    private val maxSize: Float,
    private val refreshCounter: MutableIntState,
    private val qrBitmapState: MutableState<RenderedQr?>,
    private val density: Density,
    private val smallQrFlag: MutableState<Boolean>
) {
    @Composable
    fun BoxWithConstraintsScope.Content() {
        val dpWidth = maxWidth
        // For example, with maxWidth 400dp and maxSize 300, the side is 300dp. With maxWidth
        // 250dp, it is 250dp.
        val coercedSize = if (dpWidth > Dp(maxSize)) Dp(maxSize) else dpWidth
        // Keeps the measured size so a bitmap rendered for another size is not shown
        val onSize = remember { { size: IntSize -> refreshCounter.intValue = size.width } }
        Box(
            modifier = Modifier.size(coercedSize).background(Color.White).onSizeChanged(onSize),
            contentAlignment = Alignment.Center
        ) {
            // For example, if the box measures 840px and the bitmap was rendered with pixels 800,
            // the result is null and the placeholder is shown. A null state also gives null.
            val qrData = qrBitmapState.value.let { if (it?.pixels != refreshCounter.intValue) null else it }
            if (qrData != null) {
                val bitmap = qrData.bitmap
                val cd = stringResource(com.zaldavia.android.R.string.exchange_qr_cd)
                Image(
                    bitmap.asImageBitmap(),
                    cd,
                    Modifier.testTag("qr_code").size(with(density) { bitmap.width.toDp() })
                )
            } else {
                // When the flag is set, a message replaces the spinner.
                if (smallQrFlag.value) {
                    val text = stringResource(com.zaldavia.android.R.string.qr_render_small)
                    Text(text, Modifier.padding(16.dp), color = Color.Black)
                } else {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
