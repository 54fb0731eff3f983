@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.pairing2

import app.compose.bridge.ComposeCalls
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.runtime.structuralEqualityPolicy
import app.passentry.PassEntryShown
import app.passentry.PassphraseNeeded
import io.ktor.http.ContentType
import io.ktor.http.HeaderValueParam
import androidx.compose.material.icons.filled.Warning
import app.store.model.PassField
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.updateChangedFlags
import app.passentry.PassphraseLambdaCache
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Build
import android.os.LocaleList
import android.security.keystore.KeyGenParameterSpec
import android.text.Layout
import android.util.Log
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import dc.c0_2
import brush.p_2
import brush.q_2
import app.compose.bridge.FlowCalls
import androidx.compose.ui.layout.MeasurePolicy
import f4.l_2
import app.keys2.f2_2
import app.store.model.PassStoreReader
import app.keys2.u1
import androidx.compose.ui.res.stringResource
import java.nio.charset.Charset
import java.security.KeyStore
import java.text.DateFormat
import java.util.Date
import javax.crypto.KeyGenerator
import androidx.compose.foundation.text.KeyboardOptions
import app.decrypt2.g4_2
import app.decrypt2.y5_2
import androidx.compose.foundation.text.selection.SelectionContainer
import t2.o0_2
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import t3.b0_2
import t3.h0_2
import t3.r_2
import app.keyring3.KeyRepository
import app.keydetail.a2_2
import app.store.model.PassStoreRefs
import app.store.model.PassStoreRef
import app.store.model.PassEntryContent
import app.keydetail.j1_2
import app.keydetail.l1_2
import app.keydetail.o4_2
import app.keydetail.ExpirationOption
import app.compose.bridge.PickerCalls
import app.compose.bridge.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material.icons.Icons
import app.compose.bridge.ChoiceCalls
import androidx.compose.material.icons.filled.Lock
import app.compose.bridge.OutlinedTextField
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import app.compose.bridge.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme.typography
import app.compose.bridge.CircularProgressIndicator
import app.compose.bridge.Scaffold
import app.view.b1_2
import app.passentry.x_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo

/**
 * Boundary lookups built on two abstract primitives. d and e leave out the outermost boundary in
 * their direction, while g and h pass the primitives straight through.
 */
abstract class PassEntryComposables : v3.e_2 {

    /**
     * Returns the next boundary only when another boundary lies after it, so the last boundary is
     * never returned. With boundaries at 0, 4 and 9, d(2) is 4, while d(5) is -1 because nothing
     * follows 9.
     */
    override fun d(offset: Int): Int {
        val boundary = nextSegmentBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (nextSegmentBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    /**
     * Mirror of d: returns the previous boundary only when another lies before it. With boundaries
     * at 0, 4 and 9, e(7) is 4, while e(3) is -1 because nothing precedes 0.
     */
    override fun e(offset: Int): Int {
        val boundary = previousSegmentBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (previousSegmentBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    /**
     * Unlike e, this returns the previous boundary even when it is the first one.
     */
    override fun g(offset: Int): Int {
        return previousSegmentBoundary(offset)
    }

    /**
     * Unlike d, this returns the next boundary even when it is the last one.
     */
    override fun h(offset: Int): Int {
        return nextSegmentBoundary(offset)
    }

    /**
     * Must return -1 when no boundary exists after offset; d stops on exactly that value.
     */
    abstract fun nextSegmentBoundary(offset: Int): Int

    /**
     * Must return -1 when no boundary exists before offset; e stops on exactly that value.
     */
    abstract fun previousSegmentBoundary(offset: Int): Int

    /**
     * Each cache is filled by the first call of its icon function and returned as is afterwards.
     */
    companion object {
        @JvmField
        var devicesIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var sharedIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var iosShareIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var nfcIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var phoneAndroidIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var replayIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var shieldIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var verifiedIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmField
        var extraIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

        /**
         * Applies only to an ellipsized left-to-right line whose left edge sits before 0. Every
         * other line gets 0.
         */
        @JvmStatic
        fun ellipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                // Width of the text kept before the ellipsis, measured from the line's own left
                // edge.
                val visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                val shift: Float
                val freeSpace: Float
                // With width 100, lineLeft -20, visible width 60 and an ellipsis 10 wide,
                // ellipsizedWidth is 70. Centered, the result is 15 + 20 = 35; with any other
                // alignment it is 30 + 20 = 50.
                if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                    shift = Math.abs(lineLeft)
                    freeSpace = (layout.width - ellipsizedWidth) / 2.0f
                } else {
                    shift = Math.abs(lineLeft)
                    freeSpace = layout.width - ellipsizedWidth
                }
                return freeSpace + shift
            }
            return 0.0f
        }

        /**
         * Applies only to an ellipsized right-to-left line whose right edge passes the layout
         * width. Every other line gets 0.
         */
        @JvmStatic
        fun ellipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
                if (paragraphDirection == -1 && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val ellipsisStartX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    val visibleWidth = layout.getLineRight(line) - ellipsisStartX
                    val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                    val overflow: Float
                    val target: Float
                    // With width 100, lineRight 120, ellipsis start at 50 and an ellipsis 10 wide,
                    // ellipsizedWidth is 80. Centered, the result is -20 - 10 = -30; with any
                    // other alignment it is -20 - 20 = -40.
                    if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                        overflow = layout.width - layout.getLineRight(line)
                        target = (layout.width - ellipsizedWidth) / 2.0f
                    } else {
                        overflow = layout.width - layout.getLineRight(line)
                        target = layout.width - ellipsizedWidth
                    }
                    return overflow - target
                }
            }
            return 0.0f
        }

        /**
         * Built once into iosShareIconCache; path coordinates are in the 24 by 24 viewport given
         * to the builder.
         */
        @JvmStatic
        fun iosShareIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = iosShareIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.IosShare", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder()
            path.moveTo(16.0f, 5.0f)
            path.lineToRelative(-1.42f, 1.42f)
            path.lineToRelative(-1.59f, -1.59f)
            path.lineTo(12.99f, 16.0f)
            path.horizontalLineToRelative(-1.98f)
            path.lineTo(11.01f, 4.83f)
            path.lineTo(9.42f, 6.42f)
            path.lineTo(8.0f, 5.0f)
            path.lineToRelative(4.0f, -4.0f)
            path.lineToRelative(4.0f, 4.0f)
            path.close()
            path.moveTo(20.0f, 10.0f)
            path.verticalLineToRelative(11.0f)
            path.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path.lineTo(6.0f, 23.0f)
            path.curveToRelative(-1.11f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.lineTo(4.0f, 10.0f)
            path.curveToRelative(0.0f, -1.11f, 0.89f, -2.0f, 2.0f, -2.0f)
            path.horizontalLineToRelative(3.0f)
            path.verticalLineToRelative(2.0f)
            path.lineTo(6.0f, 10.0f)
            path.verticalLineToRelative(11.0f)
            path.horizontalLineToRelative(12.0f)
            path.lineTo(18.0f, 10.0f)
            path.horizontalLineToRelative(-3.0f)
            path.lineTo(15.0f, 8.0f)
            path.horizontalLineToRelative(3.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, 0.89f, 2.0f, 2.0f)
            path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            iosShareIconCache = icon
            return icon
        }

        /**
         * Same build-once pattern as iosShareIcon, cached in nfcIconCache.
         */
        @JvmStatic
        fun nfcIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = nfcIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.Nfc", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(20.0f, 2.0f).lineTo(4.0f, 2.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(16.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(16.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.lineTo(22.0f, 4.0f)
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.close(); path.moveTo(20.0f, 20.0f); path.lineTo(4.0f, 20.0f)
            path.lineTo(4.0f, 4.0f)
            path.horizontalLineToRelative(16.0f)
            path.verticalLineToRelative(16.0f)
            path.close()
            path.moveTo(18.0f, 6.0f)
            path.horizontalLineToRelative(-5.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(2.28f)
            path.curveToRelative(-0.6f, 0.35f, -1.0f, 0.98f, -1.0f, 1.72f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
            path.curveToRelative(0.0f, -0.74f, -0.4f, -1.38f, -1.0f, -1.72f)
            path.lineTo(13.0f, 8.0f)
            path.horizontalLineToRelative(3.0f)
            path.verticalLineToRelative(8.0f)
            path.lineTo(8.0f, 16.0f)
            path.lineTo(8.0f, 8.0f)
            path.horizontalLineToRelative(2.0f)
            path.lineTo(10.0f, 6.0f)
            path.lineTo(6.0f, 6.0f)
            path.verticalLineToRelative(12.0f)
            path.horizontalLineToRelative(12.0f)
            path.lineTo(18.0f, 6.0f)
            path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            nfcIconCache = icon
            return icon
        }

        /**
         * Same build-once pattern, cached in phoneAndroidIconCache.
         */
        @JvmStatic
        fun phoneAndroidIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = phoneAndroidIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.PhoneAndroid", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(16.0f, 1.0f).lineTo(8.0f, 1.0f)
            path.curveTo(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
            path.verticalLineToRelative(16.0f)
            path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
            path.horizontalLineToRelative(8.0f)
            path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
            path.lineTo(19.0f, 4.0f)
            path.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
            path.close()
            path.moveTo(14.0f, 21.0f)
            path.horizontalLineToRelative(-4.0f)
            path.verticalLineToRelative(-1.0f)
            path.horizontalLineToRelative(4.0f)
            path.verticalLineToRelative(1.0f)
            path.close()
            path.moveTo(17.25f, 18.0f)
            path.lineTo(6.75f, 18.0f)
            path.lineTo(6.75f, 4.0f)
            path.horizontalLineToRelative(10.5f)
            path.verticalLineToRelative(14.0f)
            path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            phoneAndroidIconCache = icon
            return icon
        }

        /**
         * Same build-once pattern, cached in replayIconCache.
         */
        @JvmStatic
        fun replayIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = replayIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.Replay", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder()
            path.moveTo(12.0f, 5.0f)
            path.verticalLineTo(1.0f)
            path.lineTo(7.0f, 6.0f)
            path.lineToRelative(5.0f, 5.0f)
            path.verticalLineTo(7.0f)
            path.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
            path.reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f)
            path.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
            path.horizontalLineTo(4.0f)
            path.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
            path.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f)
            path.reflectiveCurveToRelative(-3.58f, -8.0f, -8.0f, -8.0f)
            path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            replayIconCache = icon
            return icon
        }

        @JvmStatic
        fun shieldIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = shieldIconCache
            if (cached != null) {
                return cached
            }
            // Built from an explicit node list rather than a path builder, with the same viewport
            // and fill, and cached in shieldIconCache.
            val builder = app.compose.vector.VectorBuilder("Filled.Shield", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val nodes = ArrayList<Any>(32)
            nodes.add(MoveTo(12.0f, 1.0f))
            nodes.add(LineTo(3.0f, 5.0f))
            nodes.add(RelativeVerticalTo(6.0f))
            nodes.add(RelativeCurveTo(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f))
            nodes.add(RelativeCurveTo(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f))
            nodes.add(VerticalTo(5.0f))
            nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(-9.0f, -4.0f))
            nodes.add(androidx.compose.ui.graphics.vector.PathNode.Close)
            app.compose.vector.VectorBuilder.addPath(builder, nodes, 0, fill, 14336)
            val icon = builder.build()
            shieldIconCache = icon
            return icon
        }

        /**
         * Same build-once pattern, cached in verifiedIconCache.
         */
        @JvmStatic
        fun verifiedIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = verifiedIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.Verified", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder()
            path.moveTo(23.0f, 12.0f)
            path.lineToRelative(-2.44f, -2.79f)
            path.lineToRelative(0.34f, -3.69f)
            path.lineToRelative(-3.61f, -0.82f)
            path.lineTo(15.4f, 1.5f)
            path.lineTo(12.0f, 2.96f)
            path.lineTo(8.6f, 1.5f)
            path.lineTo(6.71f, 4.69f)
            path.lineTo(3.1f, 5.5f)
            path.lineTo(3.44f, 9.2f)
            path.lineTo(1.0f, 12.0f)
            path.lineToRelative(2.44f, 2.79f)
            path.lineToRelative(-0.34f, 3.7f)
            path.lineToRelative(3.61f, 0.82f)
            path.lineTo(8.6f, 22.5f)
            path.lineToRelative(3.4f, -1.47f)
            path.lineToRelative(3.4f, 1.46f)
            path.lineToRelative(1.89f, -3.19f)
            path.lineToRelative(3.61f, -0.82f)
            path.lineToRelative(-0.34f, -3.69f); path.lineTo(23.0f, 12.0f); path.close()
            path.moveTo(10.09f, 16.72f)
            path.lineToRelative(-3.8f, -3.81f)
            path.lineToRelative(1.48f, -1.48f)
            path.lineToRelative(2.32f, 2.33f)
            path.lineToRelative(5.85f, -5.87f)
            path.lineToRelative(1.48f, 1.48f); path.lineTo(10.09f, 16.72f); path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            verifiedIconCache = icon
            return icon
        }

        /**
         * Returns a copy of style in which every field left unset is replaced by a fixed default,
         * with the text direction resolved against layoutDirection. style.c passes through
         * unchanged.
         */
        @JvmStatic
        fun resolveTextStyleDefaults(style: h0_2, layoutDirection: l_2): h0_2 {
            val spanStyle = style.a
            val foreground = spanStyle.a
            val letterSpacing = spanStyle.h
            val resolvedForeground = if (foreground == e4.l_2.a) b0_2.d else foreground
            var fontSize = spanStyle.b
            if (c0.d_2.V(fontSize)) {
                fontSize = b0_2.a
            }
            val fontWeight = spanStyle.c ?: androidx.compose.ui.text.font.FontWeight.Normal
            val fontStyle = y3.h_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = y3.i_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f ?: FontFamily.Default
            val fontFeatureSettings = spanStyle.g ?: ""
            val resolvedLetterSpacing = if (c0.d_2.V(letterSpacing)) b0_2.b else letterSpacing
            val baselineShift = e4.a_2(spanStyle.i?.a ?: 0.0f)
            val geometricTransform = spanStyle.j ?: e4.o_2.c
            var localeList: a4.b_2? = spanStyle.k
            if (localeList == null) {
                // Reuse the cached locale list while the platform default is unchanged.
                val cache = a4.c_2.a
                val platformLocales = LocaleList.getDefault()
                // The read and the rebuild happen under one lock, so cache.b and cache.c always
                // change together.
                synchronized(cache.d as a6.j_2) {
                    localeList = cache.c as a4.b_2?
                    if (localeList == null || platformLocales !== cache.b as LocaleList?) {
                        // Reached when nothing is cached or getDefault returned a different object
                        // than the cached one. A new object with equal locales still causes a
                        // rebuild.
                        val size = platformLocales.size()
                        val locales = ArrayList<a4.a_2>(size)
                        for (index in 0 until size) {
                            val locale = platformLocales.get(index)
                            locales.add(a4.a_2(locale))
                        }
                        localeList = a4.b_2(locales)
                        cache.b = platformLocales
                        cache.c = localeList
                    }
                }
            }
            val background = spanStyle.l
            // 16L marks an unset background here and is replaced by b0_2.c.
            val resolvedBackground = if (background == 16L) b0_2.c else background
            val textDecoration = spanStyle.m ?: e4.j_2.b
            val shadow = spanStyle.n ?: o0_2.d
            val platformSpanStyle = spanStyle.o
            val drawStyle = spanStyle.p ?: v2.g_2.a
            val resolvedSpanStyle = t3.a0_2(
                resolvedForeground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
                fontFeatureSettings, resolvedLetterSpacing, baselineShift, geometricTransform, localeList,
                resolvedBackground, textDecoration, shadow, platformSpanStyle, drawStyle
            )
            val paragraphStyle = style.b
            var textAlign = paragraphStyle.a
            val lineHeight = paragraphStyle.c
            // Int.MIN_VALUE marks an unset alignment.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            // Direction 3 and the unset value Int.MIN_VALUE depend on layoutDirection: ordinal 0
            // gives 4 or 1, and ordinal 1 gives 5 or 2. Any other direction value is kept, and any
            // other ordinal throws.
            val textDirection = when (paragraphStyle.b) {
                3 -> when (layoutDirection.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                Int.MIN_VALUE -> when (layoutDirection.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> paragraphStyle.b
            }
            val resolvedLineHeight = if (c0.d_2.V(lineHeight)) t3.s_2.a else lineHeight
            val textIndent = paragraphStyle.d ?: p_2.c
            val platformParagraphStyle = paragraphStyle.e
            val lineHeightStyle = paragraphStyle.f
            // 0 marks an unset line break and Int.MIN_VALUE an unset hyphens value, which then
            // becomes 1.
            val lineBreak = if (paragraphStyle.g == 0) e4.e_2.b else paragraphStyle.g
            val hyphens = if (paragraphStyle.h == Int.MIN_VALUE) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: q_2.c
            val resolvedParagraphStyle = r_2(
                textAlign, textDirection, resolvedLineHeight, textIndent, platformParagraphStyle,
                lineHeightStyle, lineBreak, hyphens, textMotion
            )
            return h0_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                androidx.core.view.WindowCompat.Api35Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
                return
            }
            if (sdkInt >= 30) {
                androidx.core.view.WindowCompat.Api30Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // 0x700: layout stable, hide navigation and fullscreen layout flags.
            decorView.systemUiVisibility =
                if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        /**
         * Keeps both ends and doubles the step in the range's own direction, so 0..10 with step 1
         * becomes first 0, last 10, step 2. Any step that is not positive, 0 included, yields -2.
         */
        @JvmStatic
        fun stepByTwo(range: IntRange): IntProgression {
            val first = range.first
            val last = range.last
            val step = if (range.step > 0) 2 else -2
            return IntProgression.fromClosedRange(first, last, step)
        }

        /**
         * Builds start..endExclusive - 1 with step 1, so exclusiveRange(3, 7) covers 3..6. An end
         * of Int.MIN_VALUE returns yb.g_2.d instead, because subtracting 1 would wrap to
         * Int.MAX_VALUE.
         */
        @JvmStatic
        fun exclusiveRange(start: Int, endExclusive: Int): IntRange {
            if (endExclusive <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, endExclusive - 1)
        }

        /**
         * Returns contentType itself when a parameter named charset already carries charsetName.
         * Otherwise it returns a new content type with a charset parameter appended after all
         * existing ones.
         */
        @JvmStatic
        fun withCharset(contentType: ContentType, charset: Charset): ContentType {
            val charsetName = charset.name()
            val parameters = contentType.parameters as List<*>
            val size = parameters.size
            // With no parameters there is nothing to match, so a new content type is always built.
            if (size != 0) {
                if (size != 1) {
                    for (item in parameters) {
                        val parameter = item as HeaderValueParam
                        if (parameter.name.equals("charset", ignoreCase = true) && parameter.value.equals(charsetName, ignoreCase = true)) {
                            return contentType
                        }
                    }
                } else {
                    // The single-parameter case runs the same check as the loop above.
                    val parameter = parameters[0] as HeaderValueParam
                    if (parameter.name.equals("charset", ignoreCase = true) && parameter.value.equals(charsetName, ignoreCase = true)) {
                        return contentType
                    }
                }
            }
            return ContentType(
                contentType.contentType, contentType.contentSubtype, contentType.content as String,
                parameters.plus(HeaderValueParam("charset", charsetName)) as List<HeaderValueParam>
            )
        }

        @JvmStatic
        fun PassEntryCard(pin: String, onPinChange: (String) -> Unit, onSubmit: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(-913211283)
            // dirty packs three bits per parameter, with parameter i starting at bit 3i+1; 4 there
            // means changed and 2 unchanged. Only pin and onSubmit are probed here, so onPinChange
            // keeps whatever bits the caller passed in changed.
            val dirty = changed or (if (composer.changed(pin)) 4 else 2) or (if (composer.changedInstance(onSubmit)) 256 else 128)
            // 0x93 keeps bit 0 and the low bit of slots 0 to 2. With pin at 2, onPinChange at 16
            // and onSubmit at 128, the masked value is 146, so the body is skipped when
            // composer.B() also holds.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                val fillWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                val measurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materializeModifier(composer, fillWidth)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val icon = nfcIcon()
                val base = androidx.compose.ui.Modifier
                app.compose.bridge.Icon(
                    icon, null, base.size(48f.dp),
                    ComposeCalls.colorScheme(composer).primary.value.toLong(), composer, 432, 0
                )
                val hint = run { ComposeCalls.Spacer(composer, base.height(12f.dp)); ComposeCalls.stringResource(R.string.pass_entry_card_hint, composer) }
                val hintStyle = ComposeCalls.typography(composer).bodyMedium
                app.compose.bridge.Text(
                    hint, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null, hintStyle,
                    composer, 0, 0, 65022
                )
                val gap = 16f
                ComposeCalls.Spacer(composer, base.height(gap.dp))
                val keyboardOptions = KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password)
                val visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
                // Only pin's slot, dirty and 0xe, is forwarded to the field; the other flag bits
                // are fixed.
                app.compose.bridge.OutlinedTextField(
                    pin, onPinChange, fillWidth, false, null, PassphraseLambdaCache.lambdaE, null, null, null, null, false,
                    visualTransformation, keyboardOptions, null, true, 0, 0, null, null, composer,
                    (dirty and 0xe) or 0x1801b0, 12779520, 8208312
                )
                // In the button call below, (dirty shr 6) and 0xe moves onSubmit's slot from bits
                // 7 to 9 down to bits 1 to 3, the slot of the button's first argument.
                ComposeCalls.Spacer(composer, base.height(gap.dp))
                // The PIN must have at least six digits.
                ComposeCalls.Button(
                    onSubmit, fillWidth, pin.length >= 6, null, null, null, PassphraseLambdaCache.lambdaF, composer,
                    ((dirty shr 6) and 0xe) or 0x30000030, 504
                )
                composer.endNode()
            }
            // The scope receives the caller's original changed, not dirty, together with this
            // call's arguments. When composer.t() returns null, nothing is stored.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PassEntryCard(pin, onPinChange, onSubmit, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Column with 48 of top padding. When message is null, the text and its 16 gap are both
         * left out, while o6_2.a is still drawn.
         */
        @JvmStatic
        fun OptionalSubtitle(message: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(1637238590)
            val dirty: Int
            // The caller's bits for message are used when either bit 1 or bit 2 is already set;
            // composer.f is asked only otherwise.
            if ((changed and 6) == 0) {
                dirty = changed or (if (composer.changed(message)) 4 else 2)
            } else {
                dirty = changed
            }
            // Mask 3 tests bit 0 and the message slot only.
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val paddedModifier = app.compose.bridge.padding(
                    androidx.compose.ui.Modifier.fillMaxWidth(), 0.0f, 48f, 0.0f, 0.0f, 13
                )
                val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                val measurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                // This group is opened and closed whether or not message is null, so only its
                // contents vary.
                composer.startReplaceGroup(2124212396)
                if (message != null) {
                    val messageStyle = ComposeCalls.typography(composer).bodyLarge
                    app.compose.bridge.Text(
                        message, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null, messageStyle,
                        composer, dirty and 0xe, 0, 65022
                    )
                    ComposeCalls.Spacer(composer, androidx.compose.ui.Modifier.height(16f.dp))
                }
                composer.endReplaceGroup()
                CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> OptionalSubtitle(message, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * expiryMillis is in milliseconds while creationSeconds is in seconds. Either one being
         * null shows the expiration_never text.
         */
        @JvmStatic
        fun ExpiryDateDialog(
            expiryMillis: Long?,
            creationSeconds: Long?,
            keyLabel: String?,
            primaryCount: Int,
            subkeyCount: Int,
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1320049802)
            // Mask 0x92493 covers bit 0 and slots 0 to 6; 599186 has the value 2 in each of those
            // slots.
            if (((changed or (if (composer.changed(expiryMillis)) 4 else 2) or (if (composer.changed(creationSeconds)) 32 else 16)
                    or (if (composer.changed(keyLabel)) 256 else 128) or (if (composer.changed(primaryCount)) 2048 else 1024)
                    or (if (composer.changed(subkeyCount)) 16384 else 8192)
                    or (if (composer.changedInstance(onConfirm)) 131072 else 65536)) and 0x92493) == 599186 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val never = ComposeCalls.stringResource(R.string.expiration_never, composer)
                // Medium date style in the default locale; a new formatter is made on each
                // composition that runs the body.
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
                val expiryText: String
                if (expiryMillis != null) {
                    expiryText = dateFormat.format(Date(expiryMillis)) ?: never
                } else {
                    expiryText = never
                }
                val createdText: String
                if (creationSeconds != null) {
                    // Seconds become milliseconds, so 1,700,000,000 becomes 1,700,000,000,000.
                    // Values above Long.MAX_VALUE / 1000 wrap around.
                    createdText = dateFormat.format(Date(creationSeconds * 1000L)) ?: never
                } else {
                    createdText = never
                }
                app.compose.bridge.AlertDialog(
                    onDismiss, ComposeCalls.rememberComposableLambda(1959388482, l9.g_2(onConfirm, 14), composer), null,
                    ComposeCalls.rememberComposableLambda(1173390592, l9.g_2(onDismiss, 15), composer), null, u9.g0_2.i,
                    ComposeCalls.rememberComposableLambda(-5606243, j1_2(primaryCount, subkeyCount, expiryText, createdText, keyLabel), composer),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(fun(c: androidx.compose.runtime.Composer, flags: Int) = ExpiryDateDialog(
                    expiryMillis, creationSeconds, keyLabel, primaryCount, subkeyCount, onConfirm, onDismiss, c, updateChangedFlags(changed or 1)
                ))
            }
        }

        /**
         * Holds the form state handed to l1_2 and the date picker: expiry preset (ONE_YEAR at
         * first), custom expiry millis (null), date picker shown (false), passphrase and its
         * confirmation (both empty) and passphrase visibility (false).
         */
        @JvmStatic
        fun KeyProtectionSheet(
            keyOwnerLabel: String,
            showSoftware: Boolean,
            showCard: Boolean,
            subtitle: String?,
            cardNumber: String?,
            cardEnabled: Boolean,
            onApplySoftware: (Any?, Any?, Any?) -> Unit,
            onApplyCard: (Any?, Any?, Any?) -> Unit,
            onDismiss: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val policy = structuralEqualityPolicy<Any?>()
            composer.startRestartGroup(1612400581)
            val dirty = changed or (if (composer.changed(keyOwnerLabel)) 4 else 2) or (if (composer.changed(showSoftware)) 32 else 16) or
                    (if (composer.changed(showCard)) 256 else 128) or (if (composer.changed(subtitle)) 2048 else 1024) or
                    (if (composer.changed(cardNumber)) 16384 else 8192) or (if (composer.changed(cardEnabled)) 131072 else 65536) or
                    (if (composer.changedInstance(onApplySoftware)) 1048576 else 524288) or
                    (if (composer.changedInstance(onApplyCard)) 8388608 else 4194304) or
                    (if (composer.changedInstance(onDismiss)) 67108864 else 33554432)
            // Mask 0x2492493 covers bit 0 and slots 0 to 8; 38347922 has the value 2 in each of
            // those slots.
            if ((0x2492493 and dirty) == 38347922 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val sheetState = ChoiceCalls.rememberModalBottomSheetState({ true }, composer, 6, 2)
                composer.startReplaceGroup(-1108142315)
                // Each holder is created only when composer.K() returns a2.l_2.a, and is otherwise
                // reused as is. Later changes to the arguments therefore never reset these values.
                var presetHolder = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (presetHolder === empty) {
                    presetHolder = androidx.compose.runtime.mutableStateOf(ExpirationOption.ONE_YEAR, policy)
                    composer.updateRememberedValue(presetHolder)
                }
                val expiryPreset = presetHolder as MutableState
                var customExpiryHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1108139212); rememberedValue() }
                if (customExpiryHolder === empty) {
                    customExpiryHolder = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(customExpiryHolder)
                }
                val customExpiryMillis = customExpiryHolder as MutableState
                var datePickerHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1108137074); rememberedValue() }
                if (datePickerHolder === empty) {
                    datePickerHolder = androidx.compose.runtime.mutableStateOf(false, policy)
                    composer.updateRememberedValue(datePickerHolder)
                }
                val showDatePicker = datePickerHolder as MutableState
                var confirmationHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1108135253); rememberedValue() }
                if (confirmationHolder === empty) {
                    confirmationHolder = androidx.compose.runtime.mutableStateOf("", policy)
                    composer.updateRememberedValue(confirmationHolder)
                }
                val passphraseConfirmation = confirmationHolder as MutableState
                var passphraseHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1108133749); rememberedValue() }
                if (passphraseHolder === empty) {
                    passphraseHolder = androidx.compose.runtime.mutableStateOf("", policy)
                    composer.updateRememberedValue(passphraseHolder)
                }
                val passphrase = passphraseHolder as MutableState
                var visibleHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1108131762); rememberedValue() }
                if (visibleHolder === empty) {
                    visibleHolder = androidx.compose.runtime.mutableStateOf(false, policy)
                    composer.updateRememberedValue(visibleHolder)
                }
                val passphraseVisible = visibleHolder as MutableState
                composer.endReplaceGroup()
                // An expiry counts as chosen when either the preset or the custom date is
                // non-null.
                val hasExpiry = !((expiryPreset.value as ExpirationOption?) == null && (customExpiryMillis.value as Long?) == null)
                // Never true while showCard is set. Otherwise it needs a chosen expiry and, when
                // showSoftware is set, a non-empty passphrase.
                val canApply = !showCard && hasExpiry &&
                        (!showSoftware || (passphrase.value as String).length > 0)
                composer.startReplaceGroup(-1108114386)
                // Rebuilt when showCard's slot (0x380 equal to 256) or onDismiss's slot (0xe000000
                // equal to 67108864) reads changed, since the lambda captures both.
                val dismissInputsChanged = ((dirty and 0x380) == 256) or ((dirty and 0xe000000) == 67108864)
                var dismissHolder = composer.rememberedValue()
                if (dismissInputsChanged || dismissHolder === empty) {
                    dismissHolder = u9.b_2(4, onDismiss, showCard)
                    composer.updateRememberedValue(dismissHolder)
                }
                val onSheetDismiss = dismissHolder as () -> Unit
                composer.endReplaceGroup()
                ChoiceCalls.ModalBottomSheet(
                    onSheetDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    ComposeCalls.rememberComposableLambda(
                        -764328798,
                        l1_2(
                            cardNumber, keyOwnerLabel, cardEnabled, showCard, showSoftware, subtitle, expiryPreset,
                            showDatePicker, customExpiryMillis, passphraseVisible, passphrase, passphraseConfirmation,
                            onDismiss, onApplyCard, onApplySoftware, canApply
                        ),
                        composer
                    ),
                    composer, 0
                )
                if (showDatePicker.value as Boolean) {
                    val customValue = customExpiryMillis.value as Long?
                    val datePickerState = PickerCalls.rememberDatePickerState(customValue ?: System.currentTimeMillis(), composer)
                    composer.startReplaceGroup(-1107892122)
                    var closeHolder = composer.rememberedValue()
                    // Created only once, because it captures nothing but the showDatePicker
                    // holder, whose identity is fixed.
                    if (closeHolder === empty) {
                        closeHolder = g4_2(showDatePicker, 16)
                        composer.updateRememberedValue(closeHolder)
                    }
                    val onCloseDatePicker = closeHolder as () -> Unit
                    composer.endReplaceGroup()
                    PickerCalls.DatePickerDialog(
                        onCloseDatePicker,
                        ComposeCalls.rememberComposableLambda(-816279246, u9.h_2(datePickerState, customExpiryMillis, showDatePicker, 1), composer),
                        null, ComposeCalls.rememberComposableLambda(-532293708, f2_2(showDatePicker, 4), composer), null, 0.0f, null, null,
                        ComposeCalls.rememberComposableLambda(1942748041, u9.i_2(datePickerState, 1), composer), composer, 100666422
                    )
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(fun(c: androidx.compose.runtime.Composer, flags: Int) = KeyProtectionSheet(
                    keyOwnerLabel, showSoftware, showCard, subtitle, cardNumber, cardEnabled, onApplySoftware,
                    onApplyCard, onDismiss, c, updateChangedFlags(changed or 1)
                ))
            }
        }

        @JvmStatic
        fun setBooleanState(state: MutableState, value: Boolean) {
            state.value = value
        }

        /**
         * Only errorMessage is probed; onBack's slot is taken from changed as given.
         */
        @JvmStatic
        fun ErrorScreenContent(errorMessage: String, onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(-601642285)
            val dirty = changed or (if (composer.changed(errorMessage)) 4 else 2)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                val fillWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                val measurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materializeModifier(composer, fillWidth)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val base = androidx.compose.ui.Modifier
                ComposeCalls.Spacer(composer, base.height(24f.dp))
                app.compose.bridge.Icon(
                    Icons.Filled.Warning, null, base.size(56f.dp),
                    ComposeCalls.colorScheme(composer).error.value.toLong(), composer, 432, 0
                )
                ComposeCalls.Spacer(composer, base.height(16f.dp))
                val messageStyle = ComposeCalls.typography(composer).bodyMedium
                app.compose.bridge.Text(
                    errorMessage, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null, messageStyle,
                    composer, dirty and 0xe, 0, 65022
                )
                ComposeCalls.Spacer(composer, base.height(20f.dp))
                ComposeCalls.Button(onBack, null, false, null, null, null, PassphraseLambdaCache.lambdaJ, composer, 805306374, 510)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ErrorScreenContent(errorMessage, onBack, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * All four inputs go to u9.d_2, and items are spaced 8 apart.
         */
        @JvmStatic
        fun ExpiryPresetRow(
            selected: ExpirationOption?,
            customDateSelected: Boolean,
            onSelect: (Any?) -> Unit,
            onPickDate: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1876338137)
            if ((((if (composer.changed(selected)) 4 else 2) or changed or (if (composer.changed(customDateSelected)) 32 else 16))
                    and 0x493) == 1170 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                FlowCalls.FlowRow(
                    null, androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f)), null, 0, 0, null,
                    ComposeCalls.rememberComposableLambda(2019887508, u9.d_2(customDateSelected, onPickDate, selected, onSelect, 1), composer),
                    composer, 1572912, 61
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ExpiryPresetRow(selected, customDateSelected, onSelect, onPickDate, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Icon, hint and unlock button; onUnlock's slot is forwarded to the button through dirty
         * and 0xe.
         */
        @JvmStatic
        fun PassEntryLockedCard(onUnlock: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(895688133)
            val dirty = changed or (if (composer.changedInstance(onUnlock)) 4 else 2)
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                val fillWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                val measurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materializeModifier(composer, fillWidth)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val base = androidx.compose.ui.Modifier
                ComposeCalls.Spacer(composer, base.height(24f.dp))
                val icon = Icons.Filled.Lock
                val iconModifier = base.size(56f.dp)
                val colorScheme = androidx.compose.material3.MaterialTheme
                app.compose.bridge.Icon(icon, null, iconModifier, ComposeCalls.colorScheme(composer).primary.value.toLong(), composer, 432, 0)
                val hint = run { ComposeCalls.Spacer(composer, base.height(16f.dp)); ComposeCalls.stringResource(R.string.pass_entry_locked_hint, composer) }
                val hintStyle = ComposeCalls.typography(composer).bodyMedium
                app.compose.bridge.Text(
                    hint, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, 3, 0L, 0, false,
                    0, 0, null, hintStyle, composer, 0, 0, 65018
                )
                ComposeCalls.Spacer(composer, base.height(20f.dp))
                ComposeCalls.Button(
                    onUnlock, null, false, null, null, null, PassphraseLambdaCache.lambdaB, composer,
                    (dirty and 0xe) or 0x30000000, 510
                )
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(u1(changed, 10, onUnlock))
            }
        }

        @JvmStatic
        fun PassEditDialog(initial: String?, onSave: (String) -> Unit, onDismiss: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(1544345126)
            val dirty = changed or (if (composer.changed(initial)) 4 else 2) or (if (composer.changedInstance(onSave)) 32 else 16) or
                    (if (composer.changedInstance(onDismiss)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val sheetState = ChoiceCalls.rememberModalBottomSheetState({ true }, composer, 6, 2)
                composer.startReplaceGroup(1836233886)
                var textHolder = composer.rememberedValue()
                if (textHolder === androidx.compose.runtime.Composer.Empty) {
                    // initial seeds the text only when the holder is first created, so a later
                    // initial never overwrites the edited text. A null initial starts empty.
                    textHolder = androidx.compose.runtime.mutableStateOf(initial ?: "", structuralEqualityPolicy())
                    composer.updateRememberedValue(textHolder)
                }
                val text = textHolder as MutableState
                composer.endReplaceGroup()
                // (dirty shr 6) and 0xe forwards onDismiss's slot as the first argument.
                ChoiceCalls.ModalBottomSheet(
                    onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    ComposeCalls.rememberComposableLambda(1656326851, y5_2(initial, text, onDismiss, onSave, 4), composer), composer,
                    (dirty shr 6) and 0xe
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PassEditDialog(initial, onSave, onDismiss, c, updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun PassEntryScreen(storeId: String, entryPath: String, onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            val policy = structuralEqualityPolicy<Any?>()
            composer.startRestartGroup(1909768042)
            val dirty = changed or (if (composer.changed(storeId)) 4 else 2) or (if (composer.changed(entryPath)) 32 else 16) or
                    (if (composer.changedInstance(onBack)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                // Only a context that is itself a MainActivity counts. Otherwise activity is null
                // and cardAvailable is false.
                val activity: MainActivity?
                if (context is MainActivity) {
                    activity = context
                } else {
                    activity = null
                }
                composer.startReplaceGroup(-1048196742)
                var preferencesHolder = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // preferences, storeAccess and appServices are created on first composition only
                // and kept even if context changes later.
                if (preferencesHolder === empty) {
                    preferencesHolder = context.getSharedPreferences("zaldavia_prefs", 0)
                    composer.updateRememberedValue(preferencesHolder)
                }
                val preferences = preferencesHolder as SharedPreferences
                var storeAccessHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048193647); rememberedValue() }
                if (storeAccessHolder === empty) {
                    storeAccessHolder = PassStoreReader(context)
                    composer.updateRememberedValue(storeAccessHolder)
                }
                val storeAccess = storeAccessHolder as PassStoreReader
                var servicesHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048191912); rememberedValue() }
                if (servicesHolder === empty) {
                    servicesHolder = com.zaldavia.android.ZaldaViaApp.instance.keyRepository
                    composer.updateRememberedValue(servicesHolder)
                }
                val appServices = servicesHolder as KeyRepository
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1048189956)
                // The lookup reruns when storeId's slot reads 4; otherwise the earlier result,
                // possibly null, is reused.
                val storeIdChanged = (dirty and 0xe) == 4
                var storeHolder = composer.rememberedValue()
                if (storeIdChanged || storeHolder === empty) {
                    // Find the configured store whose id matches.
                    var match: Any? = null
                    // The first store with a matching id wins; no match stores null.
                    val iterator = PassStoreRefs.load(preferences).iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        if ((candidate as PassStoreRef).id == storeId) {
                            match = candidate
                            break
                        }
                    }
                    storeHolder = match as PassStoreRef?
                    composer.updateRememberedValue(storeHolder)
                }
                val store = storeHolder as PassStoreRef?
                composer.endReplaceGroup()
                val scopeHolder = composer.rememberedValue()
                val coroutineScope =
                    ((if (scopeHolder === empty) CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, composer)).also { composer.updateRememberedValue(it) } else scopeHolder) as CompositionScopedCoroutineScopeCanceller).coroutineScope
                composer.startReplaceGroup(-1048185461)
                var snackbarHolder = composer.rememberedValue()
                if (snackbarHolder === empty) {
                    snackbarHolder = SnackbarHostState()
                    composer.updateRememberedValue(snackbarHolder)
                }
                val snackbarHostState = snackbarHolder as SnackbarHostState
                composer.endReplaceGroup()
                // Recomputed on every composition that runs the body, not kept in a holder.
                val cardAvailable = activity != null && activity.x().b()
                composer.startReplaceGroup(-1048176987)
                var uiStateHolder = composer.rememberedValue()
                if (uiStateHolder === empty) {
                    // uiState starts at x9.i_2.a, while pin and passphrase start empty and the
                    // loaded entry and card error start null.
                    uiStateHolder = androidx.compose.runtime.mutableStateOf(x9.i_2.a, policy)
                    composer.updateRememberedValue(uiStateHolder)
                }
                val uiState = uiStateHolder as MutableState
                var pinHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048174422); rememberedValue() }
                if (pinHolder === empty) {
                    pinHolder = androidx.compose.runtime.mutableStateOf("", policy)
                    composer.updateRememberedValue(pinHolder)
                }
                val pinText = pinHolder as MutableState
                var passphraseHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048172790); rememberedValue() }
                if (passphraseHolder === empty) {
                    passphraseHolder = androidx.compose.runtime.mutableStateOf("", policy)
                    composer.updateRememberedValue(passphraseHolder)
                }
                val passphraseText = passphraseHolder as MutableState
                var entryHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048171080); rememberedValue() }
                if (entryHolder === empty) {
                    entryHolder = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(entryHolder)
                }
                val loadedEntry = entryHolder as MutableState
                var cardErrorHolder = composer.run { endReplaceGroup(); startReplaceGroup(-1048169051); rememberedValue() }
                if (cardErrorHolder === empty) {
                    cardErrorHolder = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(cardErrorHolder)
                }
                val cardError = cardErrorHolder as MutableState
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1048166486)
                // The title is recomputed only when entryPath's slot reads 32.
                val pathChanged = (dirty and 0x70) == 32
                var titleHolder = composer.rememberedValue()
                if (pathChanged || titleHolder === empty) {
                    titleHolder = entryPath.substringAfter('/', entryPath)
                    composer.updateRememberedValue(titleHolder)
                }
                val title = titleHolder as String
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1048163400)
                // The effect lambdas are rebuilt when the context or activity object changes; both
                // are passed with Unit as key.
                val contextChanged = composer.changedInstance(context)
                var contextEffectHolder = composer.rememberedValue()
                if (contextChanged || contextEffectHolder === empty) {
                    contextEffectHolder = x9.s_2(context, 0)
                    composer.updateRememberedValue(contextEffectHolder)
                }
                val contextEffect = contextEffectHolder as (Any?) -> Any?
                composer.endReplaceGroup()
                ComposeCalls.LaunchedEffect(Unit, contextEffect, composer)
                composer.startReplaceGroup(-1048156107)
                val activityChanged = composer.changedInstance(activity)
                var activityEffectHolder = composer.rememberedValue()
                if (activityChanged || activityEffectHolder === empty) {
                    activityEffectHolder = j8.d_2(activity, 3)
                    composer.updateRememberedValue(activityEffectHolder)
                }
                val activityEffect = activityEffectHolder as (Any?) -> Any?
                composer.endReplaceGroup()
                ComposeCalls.LaunchedEffect(Unit, activityEffect, composer)
                // All messages are resolved here and handed to x_2 as plain strings.
                val notFoundText = ComposeCalls.stringResource(R.string.pass_entry_not_found, composer)
                val unreadableText = ComposeCalls.stringResource(R.string.pass_entry_unreadable, composer)
                val noKeyText = ComposeCalls.stringResource(R.string.pass_entry_no_key, composer)
                val nfcOffText = ComposeCalls.stringResource(R.string.pass_entry_card_nfc_off, composer)
                val cardFailedText = ComposeCalls.stringResource(R.string.pass_entry_card_failed, composer)
                val noCardKeysText = ComposeCalls.stringResource(R.string.card_decrypt_no_keys, composer)
                val pairFirstText = ComposeCalls.stringResource(R.string.pass_entry_card_pair_first, composer)
                val copiedText = ComposeCalls.stringResource(R.string.pass_copied, composer)
                Scaffold(
                    null, ComposeCalls.rememberComposableLambda(-682786514, aa.r0_2(title, onBack, 2), composer), null,
                    ComposeCalls.rememberComposableLambda(-1964958800, m9.j0_2(snackbarHostState, 5), composer), null, 0, 0L, 0L, null,
                    ComposeCalls.rememberComposableLambda(
                        1556072377,
                        x_2(
                            preferences, activity, context, coroutineScope, store, notFoundText, storeAccess,
                            entryPath, unreadableText, appServices, cardAvailable, nfcOffText, noKeyText,
                            noCardKeysText, pairFirstText, cardFailedText, copiedText, uiState, loadedEntry,
                            cardError, pinText, passphraseText, snackbarHostState
                        ),
                        composer
                    ),
                    composer, 805309488, 501
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PassEntryScreen(storeId, entryPath, onBack, c, updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun PassphraseField(
            passphrase: String,
            onPassphraseChange: (String) -> Unit,
            wrongPassphrase: Boolean,
            onSubmit: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1634479857)
            // onPassphraseChange's slot is taken from changed as given.
            val dirty = changed or (if (composer.changed(passphrase)) 4 else 2) or (if (composer.changed(wrongPassphrase)) 256 else 128) or
                    (if (composer.changedInstance(onSubmit)) 2048 else 1024)
            // Mask 0x493 covers bit 0 and slots 0, 2 and 3; 1170 has the value 2 in each.
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val hint = ComposeCalls.stringResource(R.string.pass_entry_passphrase_hint, composer)
                val typography = androidx.compose.material3.MaterialTheme
                app.compose.bridge.Text(
                    hint, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    ComposeCalls.typography(composer).bodyMedium, composer, 0, 0, 65534
                )
                composer.startReplaceGroup(172515426)
                val base = androidx.compose.ui.Modifier
                if (wrongPassphrase) {
                    val wrongText = run { ComposeCalls.Spacer(composer, base.height(8f.dp)); ComposeCalls.stringResource(R.string.pass_entry_passphrase_wrong, composer) }
                    val wrongStyle = ComposeCalls.typography(composer).bodySmall
                    app.compose.bridge.Text(
                        wrongText, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, wrongStyle, composer, 0, 0, 65530
                    )
                }
                composer.endReplaceGroup()
                ComposeCalls.Spacer(composer, base.height(12f.dp))
                val keyboardOptions = KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password)
                val visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
                val fillWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                app.compose.bridge.OutlinedTextField(
                    passphrase, onPassphraseChange, fillWidth, false, null, PassphraseLambdaCache.lambdaC, null, null, null, null, false,
                    visualTransformation, keyboardOptions, null, true, 0, 0, null, null, composer,
                    (dirty and 0xe) or 0x1801b0, 12779520, 8208312
                )
                ComposeCalls.Spacer(composer, base.height(16f.dp))
                // Submit is enabled once the passphrase is non-empty. (dirty shr 9) and 0xe moves
                // onSubmit's slot from bits 10 to 12 down to bits 1 to 3.
                ComposeCalls.Button(
                    onSubmit, fillWidth, passphrase.length > 0, null, null, null, PassphraseLambdaCache.lambdaD, composer,
                    ((dirty shr 9) and 0xe) or 0x30000030, 504
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PassphraseField(passphrase, onPassphraseChange, wrongPassphrase, onSubmit, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Password row first, then the other sections, each only when present: extra fields when
         * pass.b is non-empty, OTP when pass.c is non-null and notes when pass.d is non-empty.
         */
        @JvmStatic
        fun PassEntryForm(pass: PassEntryContent, onCopy: (Any?) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
            val extraFields = pass.fields
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            composer.startRestartGroup(-537817885)
            val dirty = changed or (if (composer.changedInstance(pass)) 4 else 2) or (if (composer.changedInstance(onCopy)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1602665133)
                var revealedHolder = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // Starts hidden when the holder is first created; after that the current choice is
                // kept.
                if (revealedHolder === empty) {
                    revealedHolder = androidx.compose.runtime.mutableStateOf(false, structuralEqualityPolicy())
                    composer.updateRememberedValue(revealedHolder)
                }
                val revealed = revealedHolder as MutableState
                composer.endReplaceGroup()
                val passwordLabel = ComposeCalls.stringResource(R.string.pass_entry_password_label, composer)
                val typography = androidx.compose.material3.MaterialTheme
                val labelStyle = ComposeCalls.typography(composer).labelMedium
                app.compose.bridge.Text(
                    passwordLabel, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, labelStyle, composer, 0, 0, 65530
                )
                val smallGap = 4f
                val base = androidx.compose.ui.Modifier
                ComposeCalls.Spacer(composer, base.height(smallGap.dp))
                val fillWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                val rowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowModifier = ComposeCalls.materializeModifier(composer, fillWidth)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, rowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, rowLocalMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, rowModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                composer.startReplaceGroup(-1295646273)
                var shownPassword: String
                // An empty password, once revealed, shows pass_entry_empty_password so the row is
                // never blank. The hidden placeholder is always ten characters, whatever the
                // password's length.
                if (revealed.value as Boolean) {
                    shownPassword = pass.password
                    if (shownPassword.isEmpty()) {
                        shownPassword = ComposeCalls.stringResource(R.string.pass_entry_empty_password, composer)
                    }
                } else {
                    // Masked placeholder while the password is hidden.
                    shownPassword = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"
                }
                composer.endReplaceGroup()
                val valueStyle = ComposeCalls.typography(composer).titleMedium
                val fontFamily = if (revealed.value as Boolean) FontFamily.Monospace else FontFamily.Default
                val rowScope = androidx.compose.foundation.layout.RowScopeInstance
                app.compose.bridge.Text(
                    shownPassword, with(rowScope) { base.weight(1.0f, true) }, 0L, 0L, null, fontFamily, 0L, null, 0L, 0, false,
                    0, 0, null, valueStyle, composer, 0, 0, 65468
                )
                composer.startReplaceGroup(-1295635544)
                var toggleHolder = composer.rememberedValue()
                if (toggleHolder === empty) {
                    // Created once, since it captures only the revealed holder.
                    toggleHolder = o4_2(revealed, 29)
                    composer.updateRememberedValue(toggleHolder)
                }
                val onToggleReveal = toggleHolder as () -> Unit
                composer.endReplaceGroup()
                ComposeCalls.IconButton(
                    onToggleReveal, null, false, null, ComposeCalls.rememberComposableLambda(767220546, f2_2(revealed, 12), composer), composer,
                    196614, 30
                )
                composer.startReplaceGroup(-1295627028)
                // copyBits equal to 32 means onCopy's slot reads changed, so every copy lambda
                // below is rebuilt, on top of each one's own item check.
                val copyBits = dirty and 0x70
                val passChanged = (copyBits == 32) or composer.changedInstance(pass)
                var copyHolder = composer.rememberedValue()
                if (passChanged || copyHolder === empty) {
                    copyHolder = a2_2(onCopy, 14, pass)
                    composer.updateRememberedValue(copyHolder)
                }
                val onCopyPassword = copyHolder as () -> Unit
                composer.endReplaceGroup()
                ComposeCalls.IconButton(onCopyPassword, null, false, null, PassphraseLambdaCache.lambdaG, composer, 196608, 30)
                composer.endNode()
                composer.startReplaceGroup(-1602628796)
                if (!extraFields.isEmpty()) {
                    ComposeCalls.Spacer(composer, base.height(16f.dp))
                    app.compose.bridge.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    val size = extraFields.size
                    var index = 0
                    while (index < size) {
                        val item = extraFields[index]
                        index++
                        val field = item as PassField
                        val paddedModifier = app.compose.bridge.padding(
                            androidx.compose.ui.Modifier.fillMaxWidth(), 0.0f, 8f, 1
                        )
                        val fieldRowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                        val fieldRowKeyHash = composer.compoundKeyHash
                        val fieldRowLocalMap = composer.currentCompositionLocalMap
                        val fieldRowModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                        val fieldNodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(fieldNodeFactory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                        ComposeCalls.set(composer, fieldRowPolicy, setMeasurePolicy)
                        val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                        ComposeCalls.set(composer, fieldRowLocalMap, setLocalMap)
                        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != fieldRowKeyHash) {
                            composer.updateRememberedValue(fieldRowKeyHash); composer.apply(fieldRowKeyHash, setKeyHash)
                        }
                        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                        ComposeCalls.set(composer, fieldRowModifier, setModifier)
                        val weightedModifier = with(rowScope) { base.weight(1.0f, true) }
                        val columnPolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocalMap = composer.currentCompositionLocalMap
                        val columnModifier = ComposeCalls.materializeModifier(composer, weightedModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(fieldNodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                        ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                        }
                        ComposeCalls.set(composer, columnModifier, setModifier)
                        val fieldName = field.key
                        val fieldLabelStyle = ComposeCalls.typography(composer).labelMedium
                        app.compose.bridge.Text(
                            fieldName, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, fieldLabelStyle, composer, 0, 0, 65530
                        )
                        ComposeCalls.SelectionContainer(null, ComposeCalls.rememberComposableLambda(-1359172695, aa.k(25, field), composer), composer, 48)
                        composer.endNode()
                        composer.startReplaceGroup(-1295602777)
                        val fieldChanged = (copyBits == 32) or composer.changed(field)
                        var fieldCopyHolder = composer.rememberedValue()
                        if (fieldChanged || fieldCopyHolder === empty) {
                            fieldCopyHolder = a2_2(onCopy, 15, field)
                            composer.updateRememberedValue(fieldCopyHolder)
                        }
                        val onCopyField = fieldCopyHolder as () -> Unit
                        composer.endReplaceGroup()
                        ComposeCalls.IconButton(onCopyField, null, false, null, PassphraseLambdaCache.lambdaH, composer, 196608, 30)
                        composer.endNode()
                    }
                }
                composer.endReplaceGroup()
                val otpUri = pass.otpauth
                composer.startReplaceGroup(-1602602337)
                if (otpUri != null) {
                    ComposeCalls.Spacer(composer, base.height(16f.dp))
                    app.compose.bridge.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    val otpLabel = run { ComposeCalls.Spacer(composer, base.height(8f.dp)); ComposeCalls.stringResource(R.string.pass_entry_otp_label, composer) }
                    val otpTypography = androidx.compose.material3.MaterialTheme
                    val otpLabelStyle = ComposeCalls.typography(composer).labelMedium
                    val colorScheme = androidx.compose.material3.MaterialTheme
                    app.compose.bridge.Text(
                        otpLabel, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, otpLabelStyle, composer, 0, 0, 65530
                    )
                    val otpNote = ComposeCalls.stringResource(R.string.pass_entry_otp_note, composer)
                    val otpNoteStyle = ComposeCalls.typography(composer).bodySmall
                    app.compose.bridge.Text(
                        otpNote, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, otpNoteStyle, composer, 0, 0, 65530
                    )
                    ComposeCalls.Spacer(composer, base.height(smallGap.dp))
                    val otpRowWidth = androidx.compose.ui.Modifier.fillMaxWidth()
                    val otpRowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                    val otpRowKeyHash = composer.compoundKeyHash
                    val otpRowLocalMap = composer.currentCompositionLocalMap
                    val otpRowModifier = ComposeCalls.materializeModifier(composer, otpRowWidth)
                    val otpNodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(otpNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, otpRowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                    ComposeCalls.set(composer, otpRowLocalMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                    val setOtpKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != otpRowKeyHash) {
                        composer.updateRememberedValue(otpRowKeyHash); composer.apply(otpRowKeyHash, setOtpKeyHash)
                    }
                    ComposeCalls.set(composer, otpRowModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                    ComposeCalls.SelectionContainer(null, ComposeCalls.rememberComposableLambda(1209030058, aa.p0_2(otpUri, 24), composer), composer, 48)
                    composer.startReplaceGroup(-1295571553)
                    val otpChanged = (copyBits == 32) or composer.changed(otpUri)
                    var otpCopyHolder = composer.rememberedValue()
                    if (otpChanged || otpCopyHolder === empty) {
                        otpCopyHolder = aa.z_2(8, otpUri, onCopy)
                        composer.updateRememberedValue(otpCopyHolder)
                    }
                    val onCopyOtp = otpCopyHolder as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onCopyOtp, null, false, null, PassphraseLambdaCache.lambdaI, composer, 196608, 30)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                if (!pass.extraLines.isEmpty()) {
                    ComposeCalls.Spacer(composer, base.height(16f.dp))
                    app.compose.bridge.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    val notesLabel = run { ComposeCalls.Spacer(composer, base.height(8f.dp)); ComposeCalls.stringResource(R.string.pass_entry_notes_label, composer) }
                    val notesLabelStyle = ComposeCalls.typography(composer).labelMedium
                    app.compose.bridge.Text(
                        notesLabel, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, notesLabelStyle, composer, 0, 0, 65530
                    )
                    ComposeCalls.Spacer(composer, base.height(smallGap.dp))
                    ComposeCalls.SelectionContainer(null, ComposeCalls.rememberComposableLambda(1033569773, aa.k(26, pass), composer), composer, 48)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PassEntryForm(pass, onCopy, c, updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Any Exception, whether from producing the text or from q8.e_2.b, leaves resultState at
         * x9.j_2 built with whether path was non-null. Nothing is rethrown.
         */
        @JvmStatic
        suspend fun loadPassEntryAsync(inputState: MutableState, messageState: MutableState, resultState: MutableState, path: String?) {
            try {
                val text = c0_2.E(dc.k0_2.a, aa.j1_2(path, inputState, messageState, null, 17)) as String
                resultState.value = PassEntryShown(q8.e_2.b(text))
            } catch (e: Exception) {
                resultState.value = PassphraseNeeded(path != null)
            }
        }

        /**
         * The first parameter named charset wins, and later ones are ignored. Returns null when
         * there is no such parameter or when Charset.forName rejects the name.
         */
        @JvmStatic
        fun charset(contentType: ContentType): Charset? {
            val parameters = contentType.parameters as List<*>
            val lastIndex = parameters.lastIndex
            var charsetName: String? = null
            // A negative lastIndex skips the search and leaves the result null.
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val parameter = parameters[index] as HeaderValueParam
                    if (parameter.name.equals("charset", ignoreCase = true)) {
                        charsetName = parameter.value
                        break
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            if (charsetName != null) {
                try {
                    return Charset.forName(charsetName)
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            return null
        }

        /**
         * Throws when minimum exceeds maximum. A NaN value fails both comparisons and comes back
         * unchanged. coerceIn(15.0, 0.0, 10.0) is 10.0.
         */
        @JvmStatic
        fun coerceIn(value: Double, minimum: Double, maximum: Double): Double {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        /**
         * Same rules as the Double version, NaN included.
         */
        @JvmStatic
        fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        /**
         * Same rules: coerceIn(-3, 0, 10) is 0, and equal bounds return that bound.
         */
        @JvmStatic
        fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        /**
         * Same rules as the Int version.
         */
        @JvmStatic
        fun coerceIn(value: Long, minimum: Long, maximum: Long): Long {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Float, range: ClosedFloatingPointRange<Float>): Comparable<*> {
            val end = range.endInclusive
            val start = range.start
            // Written as a negation so that NaN bounds also count as an empty range and throw.
            if (!(start <= end)) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (range.lessThanOrEquals(value, start) && !range.lessThanOrEquals(start, value)) {
                return start
            }
            return if (range.lessThanOrEquals(end, value) && !range.lessThanOrEquals(value, end)) end else value
        }

        /**
         * Creates the key under alias zaldavia_applock_biometric and returns whether that worked.
         * Any exception is logged with its message only, and the method returns false.
         */
        @JvmStatic
        fun createBiometricKey(): Boolean {
            try {
                // An existing key under the alias is removed first, so each successful call leaves
                // a freshly generated key.
                deleteBiometricKey()
                // Purpose 3: encrypt and decrypt.
                val builder = KeyGenParameterSpec.Builder("zaldavia_applock_biometric", 3)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256)
                    .setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true)
                // On 30 and up, the builder also passes through b1_2.f before the spec is built.
                if (Build.VERSION.SDK_INT >= 30) {
                    b1_2.f(builder)
                }
                val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                // The key needs user authentication for each use, and it is invalidated when a new
                // biometric is enrolled.
                generator.init(builder.build())
                generator.generateKey()
                return true
            } catch (e: Exception) {
                Log.w("AppLockBiometricKey", "Could not create the fingerprint key: " + e.message)
                // A failure may leave an entry behind, so the alias is cleared again before
                // returning false.
                deleteBiometricKey()
                return false
            }
        }

        /**
         * Removes the key when present. A missing alias is a no-op, and failures are only logged,
         * never thrown.
         */
        @JvmStatic
        fun deleteBiometricKey() {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // load(null) must run before the alias can be queried.
                keyStore.load(null)
                if (keyStore.containsAlias("zaldavia_applock_biometric")) {
                    keyStore.deleteEntry("zaldavia_applock_biometric")
                }
            } catch (e: Exception) {
                Log.w("AppLockBiometricKey", "Could not delete the fingerprint key: " + e.message)
            }
        }

        /**
         * Same build-once pattern, cached in devicesIconCache.
         */
        @JvmStatic
        fun devicesIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            val cached = devicesIconCache
            if (cached != null) {
                return cached
            }
            val builder = app.compose.vector.VectorBuilder("Filled.Devices", 24.0f, 24.0f, false, 96)
            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder()
            path.moveTo(4.0f, 6.0f)
            path.horizontalLineToRelative(18.0f)
            path.lineTo(22.0f, 4.0f)
            path.lineTo(4.0f, 4.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(11.0f)
            path.lineTo(0.0f, 17.0f)
            path.verticalLineToRelative(3.0f)
            path.horizontalLineToRelative(14.0f)
            path.verticalLineToRelative(-3.0f)
            path.lineTo(4.0f, 17.0f)
            path.lineTo(4.0f, 6.0f)
            path.close()
            path.moveTo(23.0f, 8.0f)
            path.horizontalLineToRelative(-6.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            path.verticalLineToRelative(10.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(6.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.lineTo(24.0f, 9.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.close()
            path.moveTo(22.0f, 17.0f)
            path.horizontalLineToRelative(-4.0f)
            path.verticalLineToRelative(-7.0f)
            path.horizontalLineToRelative(4.0f)
            path.verticalLineToRelative(7.0f)
            path.close()
            app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            devicesIconCache = icon
            return icon
        }
    }
}
