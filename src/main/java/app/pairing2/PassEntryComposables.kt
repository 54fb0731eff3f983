/*
 * Holds the pass-entry screens of the app together with static helpers gathered in one companion
 * object. The helpers cover padding for ellipsized text lines, cached vector icons, filling
 * text-style defaults, window inset flags, range and content-type utilities, numeric clamping and
 * an Android Keystore key for biometric app lock. The abstract class builds its four v3.e_2
 * overrides on two abstract boundary lookups, where -1 means no boundary. PassEntryScreen creates
 * the per-screen state holders and localized messages and hands them to the x_2 content object.
 * loadPassEntryAsync fills result holders of the same c1_2 kind from a background load. Each
 * composable keeps its local state in holders made on first composition and ends by storing, in
 * the scope from composer.t(), an object built from its own arguments.
 */
package app.pairing2

import app.compose.runtime.c1_2
import app.compose.runtime.o1_2
import app.compose.runtime.w0_2
import app.share.j0_2
import app.share.l0_2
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
import f1.k0_2
import f1.m1_2
import f4.l_2
import app.keys2.f2_2
import app.keys2.i2_2
import app.keys2.u1
import g6.d0_2
import java.nio.charset.Charset
import java.security.KeyStore
import java.text.DateFormat
import java.util.Date
import javax.crypto.KeyGenerator
import app.ui3.x0_2
import app.decrypt2.g4_2
import app.decrypt2.y5_2
import r1.p0_2
import t2.o0_2
import t2.r0_2
import t2.u_2
import t3.b0_2
import t3.h0_2
import t3.r_2
import app.keys3.y1_2
import app.keydetail.a2_2
import app.keydetail.g7_2
import app.keydetail.h1_2
import app.keydetail.i1_2
import app.keydetail.j1_2
import app.keydetail.l1_2
import app.keydetail.o4_2
import app.keydetail.p1_2
import w1.a3_2
import w1.a4_2
import w1.a8_2
import w1.c2_2
import w1.c5_2
import w1.d6_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.o6_2
import w1.z6_2
import app.view.b1_2
import app.passentry.x_2
import font.o_2
import z2.a0_2
import z2.m_2
import z2.n_2
import z2.s_2
import z2.z_2

/**
 * Subclasses only supply nextSegmentBoundary and previousSegmentBoundary. The overrides below
 * derive all four v3.e_2 answers from those two lookups, so both lookups must use -1, and only -1,
 * for "no boundary".
 */
abstract class PassEntryComposables : v3.e_2 {

    /**
     * Returns the next boundary only when a second boundary follows it. For example, with
     * boundaries at 0, 5 and 9, d(2) finds 5, confirms that 9 follows, and returns 5. d(6) finds
     * 9, but nothing follows 9, so the result is -1.
     */
    override fun d(offset: Int): Int {
        val boundary = nextSegmentBoundary(offset)
        // No boundary after offset at all, so there is nothing to confirm.
        if (boundary == -1) {
            return -1
        }
        // Second lookup, starting from the found boundary. A boundary that is the last one in the
        // text is rejected, even though it exists.
        if (nextSegmentBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    /**
     * Mirror of d. With boundaries at 0, 5 and 9, e(7) finds 5, confirms that 0 lies before it,
     * and returns 5. e(3) finds 0, which has nothing before it, so the result is -1.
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
     * Plain delegation with no second check, unlike e. A boundary with nothing before it is still
     * returned here.
     */
    override fun g(offset: Int): Int {
        return previousSegmentBoundary(offset)
    }

    /**
     * Plain delegation with no second check, unlike d. The last boundary in the text is still
     * returned here.
     */
    override fun h(offset: Int): Int {
        return nextSegmentBoundary(offset)
    }

    /**
     * Must return -1 when no boundary lies after offset. d and h pass that value through, or
     * compare against it.
     */
    abstract fun nextSegmentBoundary(offset: Int): Int

    /**
     * Must return -1 when no boundary lies before offset. e and g depend on that sentinel.
     */
    abstract fun previousSegmentBoundary(offset: Int): Int

    companion object {
        @JvmField
        var devicesIconCache: z2.f_2? = null

        @JvmField
        var sharedIconCache: z2.f_2? = null

        @JvmField
        var iosShareIconCache: z2.f_2? = null

        @JvmField
        var nfcIconCache: z2.f_2? = null

        @JvmField
        var phoneAndroidIconCache: z2.f_2? = null

        @JvmField
        var replayIconCache: z2.f_2? = null

        @JvmField
        var shieldIconCache: z2.f_2? = null

        @JvmField
        var verifiedIconCache: z2.f_2? = null

        @JvmField
        var extraIconCache: z2.f_2? = null

        /**
         * Returns the shift that places an ellipsized left-to-right line back inside the layout
         * width. It yields 0 unless the line is ellipsized, has paragraph direction 1
         * (Layout.DIR_LEFT_TO_RIGHT) and starts left of 0. Example: width 100, lineLeft -20,
         * ellipsis start at x 40, ellipsis glyph measuring 10. The visible width is 60 and the
         * ellipsized width is 70. Normal alignment gives 30 + 20 = 50. Centered alignment gives 15
         * + 20 = 35.
         */
        @JvmStatic
        fun ellipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            // All three conditions are required. A line with a non-negative left edge needs no
            // correction, and right-to-left lines are handled by ellipsizedRightPadding.
            if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
                val lineStart = layout.getLineStart(line)
                // getEllipsisStart is relative to the line start, so lineStart is added before
                // asking for the horizontal position. Subtracting lineLeft measures the kept text
                // from the line's real left edge.
                val visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                // The ellipsis is measured with the caller's paint, so the paint must match the
                // one used to draw the line.
                val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                val shift: Float
                val freeSpace: Float
                // Only ALIGN_CENTER halves the free space. Every other alignment treats the whole
                // remaining width as free. Both branches shift by the same |lineLeft|.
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
         * Right-to-left counterpart of ellipsizedLeftPadding. It yields 0 unless the line is
         * ellipsized, has paragraph direction -1 and its right edge passes the layout width.
         * Example: width 100, lineRight 120, ellipsis start at x 50, ellipsis measuring 10. The
         * visible width is 70 and the ellipsized width is 80. The overflow is -20. Normal
         * alignment gives a target of 20 and returns -40. Centered alignment gives a target of 10
         * and returns -30.
         */
        @JvmStatic
        fun ellipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                val paragraphDirection = layout.getParagraphDirection(line)
                // Direction -1 is Layout.DIR_RIGHT_TO_LEFT. Lines that fit inside the width fall
                // through to 0.
                if (paragraphDirection == -1 && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val ellipsisStartX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    // Measured from the ellipsis start to the line's right edge, because in
                    // right-to-left text the kept characters sit on the right.
                    val visibleWidth = layout.getLineRight(line) - ellipsisStartX
                    val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                    val overflow: Float
                    val target: Float
                    if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                        overflow = layout.width - layout.getLineRight(line)
                        target = (layout.width - ellipsizedWidth) / 2.0f
                    } else {
                        overflow = layout.width - layout.getLineRight(line)
                        target = layout.width - ellipsizedWidth
                    }
                    // The result is usually negative, as in the example above, so callers get a
                    // leftward offset rather than a width.
                    return overflow - target
                }
            }
            return 0.0f
        }

        /**
         * Checks the cache before building, so the path list is built at most once per successful
         * first call and later calls return the same object.
         */
        @JvmStatic
        fun iosShareIcon(): z2.f_2 {
            val cached = iosShareIconCache
            if (cached != null) {
                return cached
            }
            // The builder gets the icon name and two 24 values. Every absolute coordinate in the
            // path below lies between 0 and 24.
            val builder = z2.e_2("Filled.IosShare", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = o1_2(5)
            path.k(16.0f, 5.0f)
            path.j(-1.42f, 1.42f)
            path.j(-1.59f, -1.59f)
            path.i(12.99f, 16.0f)
            path.h(-1.98f)
            path.i(11.01f, 4.83f)
            path.i(9.42f, 6.42f)
            path.i(8.0f, 5.0f)
            path.j(4.0f, -4.0f)
            path.j(4.0f, 4.0f)
            // Closes the upper figure before a new one starts at 20,10. The two figures are added
            // as one path list under the same fill.
            path.b()
            path.k(20.0f, 10.0f)
            path.q(11.0f)
            path.e(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path.i(6.0f, 23.0f)
            path.e(-1.11f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.i(4.0f, 10.0f)
            path.e(0.0f, -1.11f, 0.89f, -2.0f, 2.0f, -2.0f)
            path.h(3.0f)
            path.q(2.0f)
            path.i(6.0f, 10.0f)
            path.q(11.0f)
            path.h(12.0f)
            path.i(18.0f, 10.0f)
            path.h(-3.0f)
            path.i(15.0f, 8.0f)
            path.h(3.0f)
            path.e(1.1f, 0.0f, 2.0f, 0.89f, 2.0f, 2.0f)
            path.b()
            // Adds the finished node list with the shared solid fill. The same trailing arguments
            // are used by every icon builder in this companion.
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            // Stored only after builder.b() succeeds. An exception while building leaves the cache
            // null, and the next call tries again.
            iosShareIconCache = icon
            return icon
        }

        /**
         * Same cache-then-build pattern as iosShareIcon. The outline is written as three figures:
         * the outer frame, the inner frame and the inner symbol.
         */
        @JvmStatic
        fun nfcIcon(): z2.f_2 {
            val cached = nfcIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.Nfc", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            // Starts the path through the a_2.d helper with two coordinate pairs, instead of
            // creating o1_2(5) directly as iosShareIcon does.
            val path = org.bouncycastle.jcajce.provider.digest.a_2.d(20.0f, 2.0f, 4.0f, 2.0f)
            path.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.q(16.0f)
            path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.h(16.0f)
            path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.i(22.0f, 4.0f)
            path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            // Helper call that appends the segment along the bottom edge. The path then continues
            // with the inner frame at 4,20 to 4,4.
            org.bouncycastle.jcajce.provider.digest.a_2.s(path, 20.0f, 20.0f, 4.0f, 20.0f)
            path.i(4.0f, 4.0f)
            path.h(16.0f)
            path.q(16.0f)
            path.b()
            path.k(18.0f, 6.0f)
            path.h(-5.0f)
            path.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.q(2.28f)
            path.e(-0.6f, 0.35f, -1.0f, 0.98f, -1.0f, 1.72f)
            path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.m(2.0f, -0.9f, 2.0f, -2.0f)
            path.e(0.0f, -0.74f, -0.4f, -1.38f, -1.0f, -1.72f)
            path.i(13.0f, 8.0f)
            path.h(3.0f)
            path.q(8.0f)
            path.i(8.0f, 16.0f)
            path.i(8.0f, 8.0f)
            path.h(2.0f)
            path.i(10.0f, 6.0f)
            path.i(6.0f, 6.0f)
            path.q(12.0f)
            path.h(12.0f)
            path.i(18.0f, 6.0f)
            path.b()
            // Same fill and trailing arguments as the other icons, so all cached icons render the
            // same way apart from their shape.
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            nfcIconCache = icon
            return icon
        }

        /**
         * Three closed figures make up the shape: the rounded body, the small bar near the bottom
         * at y 21, and the inner screen from 6.75 to 17.25.
         */
        @JvmStatic
        fun phoneAndroidIcon(): z2.f_2 {
            val cached = phoneAndroidIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.PhoneAndroid", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.d(16.0f, 1.0f, 8.0f, 1.0f)
            path.d(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
            path.q(16.0f)
            path.e(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
            path.h(8.0f)
            path.e(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
            path.i(19.0f, 4.0f)
            path.e(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
            path.b()
            path.k(14.0f, 21.0f)
            path.h(-4.0f)
            path.q(-1.0f)
            path.h(4.0f)
            path.q(1.0f)
            path.b()
            path.k(17.25f, 18.0f)
            path.i(6.75f, 18.0f)
            path.i(6.75f, 4.0f)
            path.h(10.5f)
            path.q(14.0f)
            path.b()
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            phoneAndroidIconCache = icon
            return icon
        }

        /**
         * One closed figure whose repeated curve calls at the end form the circular arc around the
         * centre.
         */
        @JvmStatic
        fun replayIcon(): z2.f_2 {
            val cached = replayIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.Replay", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = o1_2(5)
            path.k(12.0f, 5.0f)
            path.p(1.0f)
            path.i(7.0f, 6.0f)
            path.j(5.0f, 5.0f)
            path.p(7.0f)
            path.e(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
            path.m(-2.69f, 6.0f, -6.0f, 6.0f)
            path.m(-6.0f, -2.69f, -6.0f, -6.0f)
            path.g(4.0f)
            path.e(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
            path.m(8.0f, -3.58f, 8.0f, -8.0f)
            path.m(-3.58f, -8.0f, -8.0f, -8.0f)
            path.b()
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            replayIconCache = icon
            return icon
        }

        /**
         * Built directly from a list of path nodes instead of through an o1_2 path object. The
         * eight nodes end with z2.j_2.c, and the list is handed to the builder the same way path.a
         * is in the other icons.
         */
        @JvmStatic
        fun shieldIcon(): z2.f_2 {
            val cached = shieldIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.Shield", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            // Capacity 32 is only an initial size. Eight nodes are added below.
            val nodes = ArrayList<Any>(32)
            nodes.add(n_2(12.0f, 1.0f))
            nodes.add(m_2(3.0f, 5.0f))
            nodes.add(z_2(6.0f))
            nodes.add(s_2(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f))
            nodes.add(s_2(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f))
            nodes.add(a0_2(5.0f))
            nodes.add(z2.u_2(-9.0f, -4.0f))
            nodes.add(z2.j_2.c)
            z2.e_2.a(builder, nodes, 0, fill, 14336)
            val icon = builder.b()
            shieldIconCache = icon
            return icon
        }

        /**
         * Two figures: the outer starburst starting at 23,12 and the check mark starting at
         * 10.09,16.72. Each is finished through the a_2.y helper, with its own start point passed
         * as the last pair.
         */
        @JvmStatic
        fun verifiedIcon(): z2.f_2 {
            val cached = verifiedIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.Verified", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = o1_2(5)
            path.k(23.0f, 12.0f)
            path.j(-2.44f, -2.79f)
            path.j(0.34f, -3.69f)
            path.j(-3.61f, -0.82f)
            path.i(15.4f, 1.5f)
            path.i(12.0f, 2.96f)
            path.i(8.6f, 1.5f)
            path.i(6.71f, 4.69f)
            path.i(3.1f, 5.5f)
            path.i(3.44f, 9.2f)
            path.i(1.0f, 12.0f)
            path.j(2.44f, 2.79f)
            path.j(-0.34f, 3.7f)
            path.j(3.61f, 0.82f)
            path.i(8.6f, 22.5f)
            path.j(3.4f, -1.47f)
            path.j(3.4f, 1.46f)
            path.j(1.89f, -3.19f)
            path.j(3.61f, -0.82f)
            // Passes the starting point 23,12 back in, so the outline ends where it began.
            org.bouncycastle.jcajce.provider.digest.a_2.y(path, -0.34f, -3.69f, 23.0f, 12.0f)
            path.k(10.09f, 16.72f)
            path.j(-3.8f, -3.81f)
            path.j(1.48f, -1.48f)
            path.j(2.32f, 2.33f)
            path.j(5.85f, -5.87f)
            org.bouncycastle.jcajce.provider.digest.a_2.y(path, 1.48f, 1.48f, 10.09f, 16.72f)
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            verifiedIconCache = icon
            return icon
        }

        /**
         * Returns a copy of style in which every unset span and paragraph field is replaced by a
         * fixed default. layoutDirection is used only to turn the two text-direction markers into
         * concrete values. style.c is copied unchanged. A field counts as unset when it is null,
         * equals a specific marker value, or is a size for which c0.d_2.V returns true.
         */
        @JvmStatic
        fun resolveTextStyleDefaults(style: h0_2, layoutDirection: l_2): h0_2 {
            val spanStyle = style.a
            val foreground = spanStyle.a
            val letterSpacing = spanStyle.h
            // A foreground equal to e4.l_2.a is treated as unset and replaced by b0_2.d. Any other
            // foreground is kept as given.
            val resolvedForeground = if (foreground == e4.l_2.a) b0_2.d else foreground
            var fontSize = spanStyle.b
            // fontSize and, further down, letterSpacing and lineHeight all use the same c0.d_2.V
            // test to decide whether to fall back.
            if (c0.d_2.V(fontSize)) {
                fontSize = b0_2.a
            }
            val fontWeight = spanStyle.c ?: y3.j_2.c
            // Null fontStyle and fontSynthesis are wrapped from 0 and 1, so the result always
            // holds concrete values rather than nulls.
            val fontStyle = y3.h_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = y3.i_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f ?: o_2.a
            val fontFeatureSettings = spanStyle.g ?: ""
            val resolvedLetterSpacing = if (c0.d_2.V(letterSpacing)) b0_2.b else letterSpacing
            val baselineShift = e4.a_2(spanStyle.i?.a ?: 0.0f)
            val geometricTransform = spanStyle.j ?: e4.o_2.c
            var localeList: a4.b_2? = spanStyle.k
            // Only a null locale list triggers the platform lookup. An explicit list on the span
            // is kept as is.
            if (localeList == null) {
                // Reuse the cached locale list while the platform default is unchanged.
                val cache = a4.c_2.a
                val platformLocales = LocaleList.getDefault()
                // The cache fields are read and written under a lock on cache.d, so concurrent
                // callers do not see a half-updated pair of b and c.
                synchronized(cache.d as a6.j_2) {
                    localeList = cache.c as a4.b_2?
                    if (localeList == null || platformLocales !== cache.b as LocaleList?) {
                        val size = platformLocales.size()
                        val locales = ArrayList<a4.a_2>(size)
                        // Wraps each platform locale in order, so the resulting list keeps the
                        // platform's priority order.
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
            // A background equal to 16L counts as unset and becomes b0_2.c.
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
            // Int.MIN_VALUE marks an unset alignment and is replaced by 5.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            // Two marker values depend on layout direction. Value 3 maps ordinal 0 to 4 and
            // ordinal 1 to 5. Int.MIN_VALUE maps ordinal 0 to 1 and ordinal 1 to 2. For example,
            // an unset direction with layout ordinal 1 becomes 2. Any other layout ordinal makes
            // both cases throw c6.c_2. All other stored values pass through unchanged.
            val textDirection = when (paragraphStyle.b) {
                3 -> when (layoutDirection.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw c6.c_2(0)
                }
                Int.MIN_VALUE -> when (layoutDirection.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw c6.c_2(0)
                }
                else -> paragraphStyle.b
            }
            val resolvedLineHeight = if (c0.d_2.V(lineHeight)) t3.s_2.a else lineHeight
            val textIndent = paragraphStyle.d ?: p_2.c
            val platformParagraphStyle = paragraphStyle.e
            val lineHeightStyle = paragraphStyle.f
            // 0 marks an unset line break and is replaced by e4.e_2.b. An unset hyphens value,
            // Int.MIN_VALUE, becomes 1.
            val lineBreak = if (paragraphStyle.g == 0) e4.e_2.b else paragraphStyle.g
            val hyphens = if (paragraphStyle.h == Int.MIN_VALUE) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: q_2.c
            val resolvedParagraphStyle = r_2(
                textAlign, textDirection, resolvedLineHeight, textIndent, platformParagraphStyle,
                lineHeightStyle, lineBreak, hyphens, textMotion
            )
            // A new h0_2 is returned, and the input style object is not modified.
            return h0_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                f0.d_2.h(window, decorFitsSystemWindows)
                return
            }
            if (sdkInt >= 30) {
                f0.d_2.g(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            // Read before writing, so unrelated flags already set on the decor view survive both
            // branches.
            val systemUiVisibility = decorView.systemUiVisibility
            // 0x700: layout stable, hide navigation and fullscreen layout flags.
            decorView.systemUiVisibility =
                if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        @JvmStatic
        fun stepByTwo(range: yb.g_2): yb.e_2 {
            val first = range.a
            val last = range.b
            val step = if (range.c > 0) 2 else -2
            return yb.e_2(first, last, step)
        }

        @JvmStatic
        fun exclusiveRange(start: Int, endExclusive: Int): yb.g_2 {
            // endExclusive - 1 would wrap around to Int.MAX_VALUE for Int.MIN_VALUE. This case
            // therefore returns the prebuilt yb.g_2.d instead of computing a range.
            if (endExclusive <= Int.MIN_VALUE) {
                return yb.g_2.d
            }
            return yb.g_2(start, endExclusive - 1, 1)
        }

        @JvmStatic
        fun withCharset(contentType: ta.d_2, charset: Charset): ta.d_2 {
            val charsetName = cb.a_2.d(charset)
            val parameters = contentType.c as List<*>
            val size = parameters.size
            // The single-parameter and multi-parameter branches apply the same test. Only the
            // iteration differs.
            if (size != 0) {
                if (size != 1) {
                    for (item in parameters) {
                        val parameter = item as ta.h_2
                        if (bc.s_2.c0(true, parameter.a, "charset") && bc.s_2.c0(true, parameter.b, charsetName)) {
                            return contentType
                        }
                    }
                } else {
                    val parameter = parameters[0] as ta.h_2
                    if (bc.s_2.c0(true, parameter.a, "charset") && bc.s_2.c0(true, parameter.b, charsetName)) {
                        return contentType
                    }
                }
            }
            // Copies contentType's d, e and b fields and passes the parameters to hb.l_2.I0
            // together with the new charset pair. The returned object is a different instance from
            // the argument.
            return ta.d_2(
                contentType.d, contentType.e, contentType.b as String,
                hb.l_2.I0(parameters, ta.h_2("charset", charsetName))
            )
        }

        @JvmStatic
        fun PassEntryCard(pin: String, onPinChange: tb.c_2, onSubmit: tb.a_2, composer: a2.p_2, changed: Int) {
            composer.W(-913211283)
            // Each checked argument owns a slot of bits. pin adds 4 when composer.f(pin) is true
            // and 2 otherwise. onSubmit adds 256 or 128 through composer.h.
            val dirty = changed or (if (composer.f(pin)) 4 else 2) or (if (composer.h(onSubmit)) 256 else 128)
            // The mask 0x93 covers bits 0, 1, 4 and 7. The value 146 needs 2 from pin, 16 from
            // changed and 128 from onSubmit, with bit 0 clear. When that holds and composer.B()
            // returns true, only composer.O() runs and nothing below is emitted.
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                val horizontalAlignment = m2.b_2.n
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                // The column's measure policy uses f1.j_2.c and m2.b_2.n. The same setup sequence
                // is repeated in OptionalSubtitle, ErrorScreenContent and PassEntryLockedCard.
                val measurePolicy = f1.u_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = m2.a_2.c(composer, fillWidth)
                val nodeFactory = k3.j_2.b
                // composer.Y() opens the node, and the composer.p(true) near the end of this
                // branch closes it. The two calls must stay paired when children are added or
                // removed.
                composer.Y()
                // composer.O picks between creating a node through composer.l with the factory and
                // calling composer.h0(). The setters that follow run in both cases.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                // The key hash is written when composer.O is set, or when the value in
                // composer.K() differs from the current hash.
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                // Uses the cached icon, so repeated passes over this function do not rebuild the
                // vector.
                val icon = nfcIcon()
                val base = m2.n_2.a
                a4_2.b(
                    icon, null, androidx.compose.foundation.layout.c_2.m(base, 48f),
                    (composer.k(g1_2.a) as e1_2).a, composer, 432, 0
                )
                val hint = f4.a_2.w(base, 12f, composer, R.string.pass_entry_card_hint, composer)
                val hintStyle = (composer.k(n9_2.a) as m9_2).k
                h9_2.b(
                    hint, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, hintStyle,
                    composer, 0, 0, 65022
                )
                val gap = 16f
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, gap))
                // Same keyboard options and visual transformation as PassphraseField. Both fields
                // are configured identically apart from their label content.
                val keyboardOptions = x0_2(7, 0, 123)
                val visualTransformation = z3.s_2()
                // (dirty and 0xe) forwards only pin's bits to the text field. The other flag words
                // are fixed constants.
                d6_2.a(
                    pin, onPinChange, fillWidth, false, null, x9.d_2.e, null, null, null, null, false,
                    visualTransformation, keyboardOptions, null, true, 0, 0, null, null, composer,
                    (dirty and 0xe) or 0x1801b0, 12779520, 8208312
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, gap))
                // The PIN must have at least six digits.
                k4_2.b(
                    onSubmit, fillWidth, pin.length >= 6, null, null, null, null, null, x9.d_2.f, composer,
                    ((dirty shr 6) and 0xe) or 0x30000030, 504
                )
                // Closes the node opened by composer.Y() above.
                composer.p(true)
            }
            // composer.t() can return null, and then nothing is stored. g7_2 receives the original
            // changed value, not dirty. The trailing 1 distinguishes this use from PassEditDialog,
            // which builds g7_2 with 0.
            val scope = composer.t()
            if (scope != null) {
                scope.d = g7_2(pin, onPinChange, onSubmit, changed, 1)
            }
        }

        @JvmStatic
        fun OptionalSubtitle(message: String?, composer: a2.p_2, changed: Int) {
            composer.W(1637238590)
            val dirty: Int
            // message's bits are computed only when bits 1 and 2 of changed are both clear.
            // Otherwise changed is used as given.
            if ((changed and 6) == 0) {
                dirty = changed or (if (composer.f(message)) 4 else 2)
            } else {
                dirty = changed
            }
            // Mask 3 covers bits 0 and 1. The value 2 needs the "false" result for message and bit
            // 0 clear.
            if ((dirty and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Padding of 48 is passed in the second of four float slots. The trailing 13 comes
                // with that call.
                val paddedModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.a, 0.0f, 48f, 0.0f, 0.0f, 13
                )
                val horizontalAlignment = m2.b_2.n
                val measurePolicy = f1.u_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = m2.a_2.c(composer, paddedModifier)
                val nodeFactory = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                // The optional text lives in its own composer.U group, closed by composer.p(false)
                // after the if. This keeps the following o6_2 element in the same place whether or
                // not message is null.
                composer.U(2124212396)
                // Both the text and the 16 spacer depend on message. A null message removes both.
                if (message != null) {
                    val messageStyle = (composer.k(n9_2.a) as m9_2).j
                    h9_2.b(
                        message, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, messageStyle,
                        composer, dirty and 0xe, 0, 65022
                    )
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(m2.n_2.a, 16f))
                }
                composer.p(false)
                // Emitted after the group closes, and on every pass.
                o6_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = j0_2(message, changed, 3, 0.toByte())
            }
        }

        @JvmStatic
        fun ExpiryDateDialog(
            expiryMillis: Long?,
            creationSeconds: Long?,
            keyLabel: String?,
            primaryCount: Int,
            subkeyCount: Int,
            onConfirm: tb.a_2,
            onDismiss: tb.a_2,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(1320049802)
            // Six arguments each add one of two values to their three-bit slot. The mask 0x92493
            // then needs all six low values plus bit 19 from changed, with bit 0 clear, to equal
            // 599186. onDismiss is not checked here.
            if (((changed or (if (composer.f(expiryMillis)) 4 else 2) or (if (composer.f(creationSeconds)) 32 else 16)
                    or (if (composer.f(keyLabel)) 256 else 128) or (if (composer.d(primaryCount)) 2048 else 1024)
                    or (if (composer.d(subkeyCount)) 16384 else 8192)
                    or (if (composer.h(onConfirm)) 131072 else 65536)) and 0x92493) == 599186 && composer.B()
            ) {
                composer.O()
            } else {
                // Fetched once per pass and used as the fallback for both dates.
                val never = d0_2.e0(R.string.expiration_never, composer)
                // The date format is built on every pass with the MEDIUM style of the default
                // locale.
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
                val expiryText: String
                if (expiryMillis != null) {
                    expiryText = dateFormat.format(Date(expiryMillis)) ?: never
                } else {
                    expiryText = never
                }
                val createdText: String
                if (creationSeconds != null) {
                    // Seconds are multiplied by 1000 before building the Date. For example, 86400
                    // becomes 86400000 milliseconds.
                    createdText = dateFormat.format(Date(creationSeconds * 1000L)) ?: never
                } else {
                    createdText = never
                }
                // onDismiss is passed both as the dialog's dismiss action and inside the l9.g_2
                // lambda. onConfirm goes only into its lambda. The text body is built by j1_2 from
                // the counts, both formatted dates and keyLabel.
                k4_2.a(
                    onDismiss, i2.g_2.b(1959388482, l9.g_2(onConfirm, 14), composer), null,
                    i2.g_2.b(1173390592, l9.g_2(onDismiss, 15), composer), null, u9.g0_2.i,
                    i2.g_2.b(-5606243, j1_2(primaryCount, subkeyCount, expiryText, createdText, keyLabel), composer),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276
                )
            }
            val scope = composer.t()
            if (scope != null) {
                // The stored i1_2 receives every argument, including onDismiss, so a later call
                // gets the same inputs.
                scope.d = i1_2(
                    expiryMillis, creationSeconds, keyLabel, primaryCount, subkeyCount, onConfirm, onDismiss, changed
                )
            }
        }

        @JvmStatic
        fun KeyProtectionSheet(
            keyOwnerLabel: String,
            showSoftware: Boolean,
            showCard: Boolean,
            subtitle: String?,
            cardNumber: String?,
            cardEnabled: Boolean,
            onApplySoftware: tb.f_2,
            onApplyCard: tb.f_2,
            onDismiss: tb.a_2,
            composer: a2.p_2,
            changed: Int
        ) {
            // One policy object is shared by all six holders created below.
            val policy = w0_2.f
            composer.W(1612400581)
            // Nine arguments fill consecutive three-bit slots from bit 1 upward, from 2 or 4 for
            // keyOwnerLabel up to 33554432 or 67108864 for onDismiss.
            val dirty = changed or (if (composer.f(keyOwnerLabel)) 4 else 2) or (if (composer.g(showSoftware)) 32 else 16) or
                    (if (composer.g(showCard)) 256 else 128) or (if (composer.f(subtitle)) 2048 else 1024) or
                    (if (composer.f(cardNumber)) 16384 else 8192) or (if (composer.g(cardEnabled)) 131072 else 65536) or
                    (if (composer.h(onApplySoftware)) 1048576 else 524288) or
                    (if (composer.h(onApplyCard)) 8388608 else 4194304) or
                    (if (composer.h(onDismiss)) 67108864 else 33554432)
            // 0x2492493 covers bit 0 plus the lower bit of each of the nine slots. 38347922 needs
            // all of those lower values and bit 0 clear.
            if ((0x2492493 and dirty) == 38347922 && composer.B()) {
                composer.O()
            } else {
                // Sheet state is requested on every pass through c5_2.f. Only the six holders
                // below use the create-once pattern.
                val sheetState = c5_2.f(null, composer, 6, 2)
                composer.U(-1108142315)
                // A holder is made only when composer.K() returns the a2.l_2.a marker. It is then
                // passed to composer.e0. On later passes the object from composer.K() is used as
                // is.
                var presetHolder = composer.K()
                val empty = a2.l_2.a
                if (presetHolder === empty) {
                    presetHolder = a2.d_2.N(p1_2.ONE_YEAR, policy)
                    composer.e0(presetHolder)
                }
                val expiryPreset = presetHolder as c1_2
                // The a_2.f helper takes each next slot with its own key. The same marker test
                // decides whether a new holder is created.
                var customExpiryHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1108139212, composer, false)
                if (customExpiryHolder === empty) {
                    customExpiryHolder = a2.d_2.N(null, policy)
                    composer.e0(customExpiryHolder)
                }
                val customExpiryMillis = customExpiryHolder as c1_2
                var datePickerHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1108137074, composer, false)
                if (datePickerHolder === empty) {
                    datePickerHolder = a2.d_2.N(false, policy)
                    composer.e0(datePickerHolder)
                }
                val showDatePicker = datePickerHolder as c1_2
                var confirmationHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1108135253, composer, false)
                if (confirmationHolder === empty) {
                    confirmationHolder = a2.d_2.N("", policy)
                    composer.e0(confirmationHolder)
                }
                val passphraseConfirmation = confirmationHolder as c1_2
                var passphraseHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1108133749, composer, false)
                if (passphraseHolder === empty) {
                    passphraseHolder = a2.d_2.N("", policy)
                    composer.e0(passphraseHolder)
                }
                val passphrase = passphraseHolder as c1_2
                var visibleHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1108131762, composer, false)
                if (visibleHolder === empty) {
                    visibleHolder = a2.d_2.N(false, policy)
                    composer.e0(visibleHolder)
                }
                val passphraseVisible = visibleHolder as c1_2
                composer.p(false)
                // False only when both the preset and the custom date are null. Since the preset
                // starts at ONE_YEAR, it is true on first display.
                val hasExpiry = !((expiryPreset.value as p1_2?) == null && (customExpiryMillis.value as Long?) == null)
                // Example: showCard false, a preset chosen, showSoftware true and an empty
                // passphrase give false until a character is typed. showCard true always gives
                // false. The confirmation text is not part of this check.
                val canApply = !showCard && hasExpiry &&
                        (!showSoftware || (passphrase.value as String).length > 0)
                composer.U(-1108114386)
                // 0x380 isolates showCard's slot and 0xe000000 isolates onDismiss's. The dismiss
                // lambda is rebuilt when either slot holds its higher value (256 or 67108864), or
                // when no lambda exists yet.
                val dismissInputsChanged = ((dirty and 0x380) == 256) or ((dirty and 0xe000000) == 67108864)
                var dismissHolder = composer.K()
                if (dismissInputsChanged || dismissHolder === empty) {
                    // The sheet's dismiss action captures both onDismiss and showCard, so it must
                    // be rebuilt when either changes.
                    dismissHolder = u9.b_2(4, onDismiss, showCard)
                    composer.e0(dismissHolder)
                }
                val onSheetDismiss = dismissHolder as tb.a_2
                composer.p(false)
                // All six holders and every argument except changed go into the l1_2 content
                // object. The sheet therefore reads and writes the same holders that canApply is
                // computed from.
                c5_2.a(
                    onSheetDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    i2.g_2.b(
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
                // The picker is emitted only while the flag holder is true. Its initial selection
                // is the custom date if one exists, otherwise the current time.
                if (showDatePicker.value as Boolean) {
                    val customValue = customExpiryMillis.value as Long?
                    val datePickerState = a3_2.o(customValue ?: System.currentTimeMillis(), composer)
                    composer.U(-1107892122)
                    // The close lambda is created once and never rebuilt. It captures the
                    // showDatePicker holder, which itself stays the same object.
                    var closeHolder = composer.K()
                    if (closeHolder === empty) {
                        closeHolder = g4_2(showDatePicker, 16)
                        composer.e0(closeHolder)
                    }
                    val onCloseDatePicker = closeHolder as tb.a_2
                    composer.p(false)
                    // The confirm content u9.h_2 receives the picker state, the custom-expiry
                    // holder and the flag holder. The f2_2 content and the dismiss action work
                    // only on the flag.
                    c2_2.a(
                        onCloseDatePicker,
                        i2.g_2.b(-816279246, u9.h_2(datePickerState, customExpiryMillis, showDatePicker, 1), composer),
                        null, i2.g_2.b(-532293708, f2_2(showDatePicker, 4), composer), null, 0.0f, null, null,
                        i2.g_2.b(1942748041, u9.i_2(datePickerState, 1), composer), composer, 100666422
                    )
                }
            }
            val scope = composer.t()
            if (scope != null) {
                // The stored h1_2 is built from the arguments and the original changed value.
                // Local holders are not part of it.
                scope.d = h1_2(
                    keyOwnerLabel, showSoftware, showCard, subtitle, cardNumber, cardEnabled, onApplySoftware,
                    onApplyCard, onDismiss, changed
                )
            }
        }

        @JvmStatic
        fun setBooleanState(state: c1_2, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun ErrorScreenContent(errorMessage: String, onBack: tb.a_2, composer: a2.p_2, changed: Int) {
            composer.W(-601642285)
            val dirty = changed or (if (composer.f(errorMessage)) 4 else 2)
            // Mask 0x13 covers bits 0, 1 and 4. The value 18 needs the lower value 2 for
            // errorMessage and 16 from changed.
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                val horizontalAlignment = m2.b_2.n
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val measurePolicy = f1.u_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = m2.a_2.c(composer, fillWidth)
                val nodeFactory = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                val base = m2.n_2.a
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 24f))
                // The icon color is the w field of the e1_2 scheme, the same color PassphraseField
                // uses for its wrong-passphrase text.
                a4_2.b(
                    t1.d_2.p0(), null, androidx.compose.foundation.layout.c_2.m(base, 56f),
                    (composer.k(g1_2.a) as e1_2).w, composer, 432, 0
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                val messageStyle = (composer.k(n9_2.a) as m9_2).k
                h9_2.b(
                    errorMessage, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, messageStyle,
                    composer, dirty and 0xe, 0, 65022
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 20f))
                // The flag word is a fixed constant here, unlike PassEntryLockedCard, which merges
                // the callback's bits into its button flags.
                k4_2.b(onBack, null, false, null, null, null, null, null, x9.d_2.j, composer, 805306374, 510)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                // The stored object is m9.f_2 with discriminator 8.
                scope.d = m9.f_2(errorMessage, onBack, changed, 8)
            }
        }

        @JvmStatic
        fun ExpiryPresetRow(
            selected: p1_2?,
            customDateSelected: Boolean,
            onSelect: tb.c_2,
            onPickDate: tb.a_2,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(1876338137)
            // Only selected (2 or 4) and customDateSelected (16 or 32) are checked. Mask 0x493
            // equal to 1170 also needs bits 7 and 10, which can only come from changed, and bit 0
            // clear.
            if ((((if (composer.f(selected)) 4 else 2) or changed or (if (composer.g(customDateSelected)) 32 else 16))
                    and 0x493) == 1170 && composer.B()
            ) {
                composer.O()
            } else {
                k0_2.a(
                    null, f1.j_2.g(8f), null, 0, 0, null,
                    i2.g_2.b(2019887508, u9.d_2(customDateSelected, onPickDate, selected, onSelect, 1), composer),
                    composer, 1572912, 61
                )
            }
            val scope = composer.t()
            if (scope != null) {
                // i2_2 is also used by PassphraseField. The trailing 4 here selects a different
                // case than that call, which passes no extra argument.
                scope.d = i2_2(selected, customDateSelected, onSelect, onPickDate, changed, 4)
            }
        }

        @JvmStatic
        fun PassEntryLockedCard(onUnlock: tb.a_2, composer: a2.p_2, changed: Int) {
            composer.W(895688133)
            val dirty = changed or (if (composer.h(onUnlock)) 4 else 2)
            // Only onUnlock is checked. Mask 3 equal to 2 requires its lower value and bit 0
            // clear.
            if ((dirty and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val horizontalAlignment = m2.b_2.n
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val measurePolicy = f1.u_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = m2.a_2.c(composer, fillWidth)
                val nodeFactory = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                val base = m2.n_2.a
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 24f))
                val icon = t1.c_2.l()
                val iconModifier = androidx.compose.foundation.layout.c_2.m(base, 56f)
                val colorScheme = g1_2.a
                a4_2.b(icon, null, iconModifier, (composer.k(colorScheme) as e1_2).a, composer, 432, 0)
                val hint = f4.a_2.w(base, 16f, composer, R.string.pass_entry_locked_hint, composer)
                val hintStyle = (composer.k(n9_2.a) as m9_2).k
                // Unlike PassEntryCard's hint, this text passes an explicit color, so its last
                // flag word is 65018 instead of 65022.
                h9_2.b(
                    hint, null, (composer.k(colorScheme) as e1_2).s, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false,
                    0, 0, null, hintStyle, composer, 0, 0, 65018
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 20f))
                // (dirty and 0xe) merges onUnlock's bits into the button's flags, together with
                // the fixed 0x30000000.
                k4_2.b(
                    onUnlock, null, false, null, null, null, null, null, x9.d_2.b, composer,
                    (dirty and 0xe) or 0x30000000, 510
                )
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = u1(changed, 10, onUnlock)
            }
        }

        @JvmStatic
        fun PassEditDialog(initial: String?, onSave: tb.c_2, onDismiss: tb.a_2, composer: a2.p_2, changed: Int) {
            composer.W(1544345126)
            // initial, onSave and onDismiss take the slots at 2/4, 16/32 and 128/256. Mask 0x93
            // equal to 146 needs all three lower values and bit 0 clear.
            val dirty = changed or (if (composer.f(initial)) 4 else 2) or (if (composer.h(onSave)) 32 else 16) or
                    (if (composer.h(onDismiss)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                val sheetState = c5_2.f(null, composer, 6, 2)
                composer.U(1836233886)
                // The draft is seeded with initial, or "" when initial is null, only when the slot
                // is empty. A later change to initial does not overwrite text already in the
                // holder.
                var textHolder = composer.K()
                if (textHolder === a2.l_2.a) {
                    textHolder = a2.d_2.N(initial ?: "", w0_2.f)
                    composer.e0(textHolder)
                }
                val text = textHolder as c1_2
                composer.p(false)
                // onDismiss becomes the sheet's dismiss action. (dirty shr 6) and 0xe moves its
                // slot down to bits 1 to 3, so 256 becomes 4. The y5_2 content gets initial, the
                // draft holder and both callbacks.
                c5_2.a(
                    onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    i2.g_2.b(1656326851, y5_2(initial, text, onDismiss, onSave, 4), composer), composer,
                    (dirty shr 6) and 0xe
                )
            }
            val scope = composer.t()
            if (scope != null) {
                // Same g7_2 type as PassEntryCard, with 0 as the final argument.
                scope.d = g7_2(initial, onSave, onDismiss, changed, 0)
            }
        }

        @JvmStatic
        fun PassEntryScreen(storeId: String, entryPath: String, onBack: tb.a_2, composer: a2.p_2, changed: Int) {
            val policy = w0_2.f
            composer.W(1909768042)
            val dirty = changed or (if (composer.f(storeId)) 4 else 2) or (if (composer.f(entryPath)) 32 else 16) or
                    (if (composer.h(onBack)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                // The context from the composition local is checked with is rather than cast.
                // Outside a MainActivity, activity stays null and cardAvailable becomes false.
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val activity: MainActivity?
                if (context is MainActivity) {
                    activity = context
                } else {
                    activity = null
                }
                composer.U(-1048196742)
                // The first three slots are created once with the marker test and stored with
                // composer.e0. They are not rebuilt when the arguments change.
                var preferencesHolder = composer.K()
                val empty = a2.l_2.a
                if (preferencesHolder === empty) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    preferencesHolder = context.getSharedPreferences("zaldavia_prefs", 0)
                    composer.e0(preferencesHolder)
                }
                val preferences = preferencesHolder as SharedPreferences
                var storeAccessHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048193647, composer, false)
                if (storeAccessHolder === empty) {
                    // Constructed from the composition's context on the first pass only. A
                    // different context later does not replace it.
                    storeAccessHolder = q8.p_2(context)
                    composer.e0(storeAccessHolder)
                }
                val storeAccess = storeAccessHolder as q8.p_2
                var servicesHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048191912, composer, false)
                if (servicesHolder === empty) {
                    // Taken from xc.d_2.H().b() once and kept in the slot.
                    servicesHolder = xc.d_2.H().b()
                    composer.e0(servicesHolder)
                }
                val appServices = servicesHolder as y1_2
                composer.p(false)
                composer.U(-1048189956)
                // storeId's slot is checked against the higher value 4. When it is set, or no
                // store is cached, the configured stores are scanned again.
                val storeIdChanged = (dirty and 0xe) == 4
                var storeHolder = composer.K()
                // Uses the first store whose a field equals storeId. When none matches, null is
                // stored and the content receives a null store. Preferences are read only at these
                // moments, so store edits made later are not picked up unless storeId's bits
                // change.
                if (storeIdChanged || storeHolder === empty) {
                    // Find the configured store whose id matches.
                    var match: Any? = null
                    val iterator = q8.e_2.a(preferences).iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        if ((candidate as q8.n_2).a == storeId) {
                            match = candidate
                            break
                        }
                    }
                    storeHolder = match as q8.n_2?
                    composer.e0(storeHolder)
                }
                val store = storeHolder as q8.n_2?
                composer.p(false)
                // When the slot is empty, a1.j_2.c builds the holder from a2.d_2.z(composer). The
                // coroutine scope is the a field of the resulting a2.z_2.
                val scopeHolder = composer.K()
                val coroutineScope =
                    ((if (scopeHolder === empty) a1.j_2.c(a2.d_2.z(composer), composer) else scopeHolder) as a2.z_2).a
                composer.U(-1048185461)
                var snackbarHolder = composer.K()
                if (snackbarHolder === empty) {
                    snackbarHolder = a8_2()
                    composer.e0(snackbarHolder)
                }
                val snackbarHostState = snackbarHolder as a8_2
                composer.p(false)
                // Requires both a MainActivity and a true result from activity.x().b(). It is
                // evaluated on every pass and not stored.
                val cardAvailable = activity != null && activity.x().b()
                composer.U(-1048176987)
                // UI state starts as x9.i_2.a. PIN and passphrase start empty, and the loaded
                // entry and card error start null. All five are created once and shared with the
                // x_2 content.
                var uiStateHolder = composer.K()
                if (uiStateHolder === empty) {
                    uiStateHolder = a2.d_2.N(x9.i_2.a, policy)
                    composer.e0(uiStateHolder)
                }
                val uiState = uiStateHolder as c1_2
                var pinHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048174422, composer, false)
                if (pinHolder === empty) {
                    pinHolder = a2.d_2.N("", policy)
                    composer.e0(pinHolder)
                }
                val pinText = pinHolder as c1_2
                var passphraseHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048172790, composer, false)
                if (passphraseHolder === empty) {
                    passphraseHolder = a2.d_2.N("", policy)
                    composer.e0(passphraseHolder)
                }
                val passphraseText = passphraseHolder as c1_2
                var entryHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048171080, composer, false)
                if (entryHolder === empty) {
                    entryHolder = a2.d_2.N(null, policy)
                    composer.e0(entryHolder)
                }
                val loadedEntry = entryHolder as c1_2
                var cardErrorHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1048169051, composer, false)
                if (cardErrorHolder === empty) {
                    cardErrorHolder = a2.d_2.N(null, policy)
                    composer.e0(cardErrorHolder)
                }
                val cardError = cardErrorHolder as c1_2
                composer.p(false)
                composer.U(-1048166486)
                // Bit 32 belongs to entryPath's slot. The title is recomputed when that bit is
                // set, or when nothing is cached yet.
                val pathChanged = (dirty and 0x70) == 32
                var titleHolder = composer.K()
                if (pathChanged || titleHolder === empty) {
                    // bc.l_2.M0 receives the path, the separator '/' and the path again as the
                    // third argument.
                    titleHolder = bc.l_2.M0(entryPath, '/', entryPath)
                    composer.e0(titleHolder)
                }
                val title = titleHolder as String
                composer.p(false)
                composer.U(-1048163400)
                // The effect lambda is rebuilt when composer.h reports a change in context. The
                // effect call itself is keyed on Unit.
                val contextChanged = composer.h(context)
                var contextEffectHolder = composer.K()
                if (contextChanged || contextEffectHolder === empty) {
                    contextEffectHolder = x9.s_2(context, 0)
                    composer.e0(contextEffectHolder)
                }
                val contextEffect = contextEffectHolder as tb.c_2
                composer.p(false)
                // Both effects use Unit as their key. Rebuilding a lambda above changes only what
                // is passed in, not the key.
                a2.d_2.d(Unit, contextEffect, composer)
                composer.U(-1048156107)
                val activityChanged = composer.h(activity)
                var activityEffectHolder = composer.K()
                if (activityChanged || activityEffectHolder === empty) {
                    activityEffectHolder = j8.d_2(activity, 3)
                    composer.e0(activityEffectHolder)
                }
                val activityEffect = activityEffectHolder as tb.c_2
                composer.p(false)
                a2.d_2.d(Unit, activityEffect, composer)
                // All messages are resolved here on every pass, so the x_2 content receives plain
                // strings rather than resource ids.
                val notFoundText = d0_2.e0(R.string.pass_entry_not_found, composer)
                val unreadableText = d0_2.e0(R.string.pass_entry_unreadable, composer)
                val noKeyText = d0_2.e0(R.string.pass_entry_no_key, composer)
                val nfcOffText = d0_2.e0(R.string.pass_entry_card_nfc_off, composer)
                val cardFailedText = d0_2.e0(R.string.pass_entry_card_failed, composer)
                val noCardKeysText = d0_2.e0(R.string.card_decrypt_no_keys, composer)
                val pairFirstText = d0_2.e0(R.string.pass_entry_card_pair_first, composer)
                val copiedText = d0_2.e0(R.string.pass_copied, composer)
                // The x_2 content receives every holder and message above, plus entryPath, the
                // coroutine scope and cardAvailable. The title bar content gets title and onBack,
                // and the snackbar host gets the shared snackbar state.
                z6_2.a(
                    null, i2.g_2.b(-682786514, aa.r0_2(title, onBack, 2), composer), null,
                    i2.g_2.b(-1964958800, m9.j0_2(snackbarHostState, 5), composer), null, 0, 0L, 0L, null,
                    i2.g_2.b(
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
            val scope = composer.t()
            if (scope != null) {
                scope.d = l9.f_2(storeId, entryPath, onBack, changed, 3)
            }
        }

        @JvmStatic
        fun PassphraseField(
            passphrase: String,
            onPassphraseChange: tb.c_2,
            wrongPassphrase: Boolean,
            onSubmit: tb.a_2,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(-1634479857)
            // onPassphraseChange's slot at bits 4 to 6 is not checked, so its bits come only from
            // changed. Mask 0x493 equal to 1170 then needs passphrase's 2, 16 from changed,
            // wrongPassphrase's 128 and onSubmit's 1024.
            val dirty = changed or (if (composer.f(passphrase)) 4 else 2) or (if (composer.g(wrongPassphrase)) 256 else 128) or
                    (if (composer.h(onSubmit)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.O()
            } else {
                val hint = d0_2.e0(R.string.pass_entry_passphrase_hint, composer)
                val typography = n9_2.a
                h9_2.b(
                    hint, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).k, composer, 0, 0, 65534
                )
                // The error line sits inside its own group, closed by composer.p(false) after the
                // if. The spacer and field that follow keep the same place in both cases.
                composer.U(172515426)
                val base = m2.n_2.a
                if (wrongPassphrase) {
                    val wrongText = f4.a_2.w(base, 8f, composer, R.string.pass_entry_passphrase_wrong, composer)
                    val wrongStyle = (composer.k(typography) as m9_2).l
                    // Uses the e1_2 scheme's w color and the l style from typography.
                    h9_2.b(
                        wrongText, null, (composer.k(g1_2.a) as e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, wrongStyle, composer, 0, 0, 65530
                    )
                }
                composer.p(false)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 12f))
                val keyboardOptions = x0_2(7, 0, 123)
                val visualTransformation = z3.s_2()
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                // Same field setup as PassEntryCard's PIN field, except the content passed in is
                // x9.d_2.c.
                d6_2.a(
                    passphrase, onPassphraseChange, fillWidth, false, null, x9.d_2.c, null, null, null, null, false,
                    visualTransformation, keyboardOptions, null, true, 0, 0, null, null, composer,
                    (dirty and 0xe) or 0x1801b0, 12779520, 8208312
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                // (dirty shr 9) and 0xe moves onSubmit's slot down, so 2048 becomes 4. The button
                // is enabled when passphrase.length > 0. An empty string keeps it disabled.
                k4_2.b(
                    onSubmit, fillWidth, passphrase.length > 0, null, null, null, null, null, x9.d_2.d, composer,
                    ((dirty shr 9) and 0xe) or 0x30000030, 504
                )
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = i2_2(passphrase, onPassphraseChange, wrongPassphrase, onSubmit, changed)
            }
        }

        @JvmStatic
        fun PassEntryForm(pass: q8.d_2, onCopy: tb.c_2, composer: a2.p_2, changed: Int) {
            val extraFields = pass.b
            val centerVertically = m2.b_2.k
            composer.W(-537817885)
            // pass and onCopy are both checked with composer.h. Mask 0x13 equal to 18 needs pass's
            // 2, onCopy's 16 and bit 0 clear.
            val dirty = changed or (if (composer.h(pass)) 4 else 2) or (if (composer.h(onCopy)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                composer.U(-1602665133)
                // The reveal flag starts false and lives in the slot. It is not reset when a
                // different pass is passed in.
                var revealedHolder = composer.K()
                val empty = a2.l_2.a
                if (revealedHolder === empty) {
                    revealedHolder = a2.d_2.N(false, w0_2.f)
                    composer.e0(revealedHolder)
                }
                val revealed = revealedHolder as c1_2
                composer.p(false)
                val passwordLabel = d0_2.e0(R.string.pass_entry_password_label, composer)
                val typography = n9_2.a
                val labelStyle = (composer.k(typography) as m9_2).n
                h9_2.b(
                    passwordLabel, null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, labelStyle, composer, 0, 0, 65530
                )
                val smallGap = 4f
                val base = m2.n_2.a
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, smallGap))
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowModifier = m2.a_2.c(composer, fillWidth)
                val nodeFactory = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, rowPolicy, k3.j_2.f)
                a2.d_2.W(composer, rowLocalMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != rowKeyHash) {
                    y0.c_2.h(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, rowModifier, k3.j_2.d)
                composer.U(-1295646273)
                var shownPassword: String
                // When revealed, an empty password is replaced by the empty-password text, so the
                // row never shows a blank value.
                if (revealed.value as Boolean) {
                    shownPassword = pass.a
                    if (shownPassword.isEmpty()) {
                        shownPassword = d0_2.e0(R.string.pass_entry_empty_password, composer)
                    }
                } else {
                    // Masked placeholder while the password is hidden.
                    shownPassword = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"
                }
                composer.p(false)
                val valueStyle = (composer.k(typography) as m9_2).h
                // The revealed password uses o_2.c, and the masked placeholder uses o_2.a.
                val fontFamily = if (revealed.value as Boolean) o_2.c else o_2.a
                val rowScope = f1.p1_2.a
                // Given rowScope.a(base, 1.0f, true), so the text takes the remaining row width
                // before the two buttons.
                h9_2.b(
                    shownPassword, rowScope.a(base, 1.0f, true), 0L, 0L, null, fontFamily, 0L, null, 0L, 0, false,
                    0, 0, null, valueStyle, composer, 0, 0, 65468
                )
                composer.U(-1295635544)
                // The toggle lambda is created once. It stays valid because the revealed holder is
                // the same object on every pass.
                var toggleHolder = composer.K()
                if (toggleHolder === empty) {
                    toggleHolder = o4_2(revealed, 29)
                    composer.e0(toggleHolder)
                }
                val onToggleReveal = toggleHolder as tb.a_2
                composer.p(false)
                k4_2.j(
                    onToggleReveal, null, false, null, i2.g_2.b(767220546, f2_2(revealed, 12), composer), composer,
                    196614, 30
                )
                composer.U(-1295627028)
                // Isolates onCopy's slot. The value 32 appears when composer.h(onCopy) is true,
                // and it forces every copy lambda below to be rebuilt with the new callback.
                val copyBits = dirty and 0x70
                // A change in pass also rebuilds the password copy lambda, so it never copies a
                // stale password.
                val passChanged = (copyBits == 32) or composer.h(pass)
                var copyHolder = composer.K()
                if (passChanged || copyHolder === empty) {
                    copyHolder = a2_2(onCopy, 14, pass)
                    composer.e0(copyHolder)
                }
                val onCopyPassword = copyHolder as tb.a_2
                composer.p(false)
                k4_2.j(onCopyPassword, null, false, null, x9.d_2.g, composer, 196608, 30)
                composer.p(true)
                composer.U(-1602628796)
                // The whole extra-field block, including its spacer and divider, is omitted for an
                // empty list.
                if (!extraFields.isEmpty()) {
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                    k4_2.e(null, 0.0f, 0L, composer, 0)
                    val size = extraFields.size
                    var index = 0
                    // Iterates by index up to the size read before the loop. Each element is cast
                    // to q8.f_2.
                    while (index < size) {
                        val item = extraFields[index]
                        index++
                        val field = item as q8.f_2
                        // Each field row is a row holding a column. The two nested composer.Y()
                        // calls are closed by the two composer.p(true) calls at the end of the
                        // iteration.
                        val paddedModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.a, 0.0f, 8f, 1
                        )
                        val fieldRowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                        val fieldRowKeyHash = composer.P
                        val fieldRowLocalMap = composer.m()
                        val fieldRowModifier = m2.a_2.c(composer, paddedModifier)
                        val fieldNodeFactory = k3.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(fieldNodeFactory)
                        } else {
                            composer.h0()
                        }
                        val setMeasurePolicy = k3.j_2.f
                        a2.d_2.W(composer, fieldRowPolicy, setMeasurePolicy)
                        val setLocalMap = k3.j_2.e
                        a2.d_2.W(composer, fieldRowLocalMap, setLocalMap)
                        val setKeyHash = k3.j_2.g
                        if (composer.O || composer.K() != fieldRowKeyHash) {
                            y0.c_2.h(fieldRowKeyHash, composer, fieldRowKeyHash, setKeyHash)
                        }
                        val setModifier = k3.j_2.d
                        a2.d_2.W(composer, fieldRowModifier, setModifier)
                        val weightedModifier = rowScope.a(base, 1.0f, true)
                        // The column gets the same rowScope.a(base, 1.0f, true) modifier as the
                        // password text. The field's copy button therefore stays at the row's end.
                        val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                        val columnKeyHash = composer.P
                        val columnLocalMap = composer.m()
                        val columnModifier = m2.a_2.c(composer, weightedModifier)
                        composer.Y()
                        if (composer.O) {
                            composer.l(fieldNodeFactory)
                        } else {
                            composer.h0()
                        }
                        a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                        a2.d_2.W(composer, columnLocalMap, setLocalMap)
                        if (composer.O || composer.K() != columnKeyHash) {
                            y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        a2.d_2.W(composer, columnModifier, setModifier)
                        val fieldName = field.a
                        val fieldLabelStyle = (composer.k(n9_2.a) as m9_2).n
                        h9_2.b(
                            fieldName, null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, fieldLabelStyle, composer, 0, 0, 65530
                        )
                        // The field's value is drawn by the aa.k content with discriminator 25,
                        // inside p0_2.b.
                        p0_2.b(null, i2.g_2.b(-1359172695, aa.k(25, field), composer), composer, 48)
                        composer.p(true)
                        composer.U(-1295602777)
                        // The lambda is rebuilt per field when onCopy's slot holds 32, or when
                        // composer.f reports a change for that field.
                        val fieldChanged = (copyBits == 32) or composer.f(field)
                        var fieldCopyHolder = composer.K()
                        if (fieldChanged || fieldCopyHolder === empty) {
                            fieldCopyHolder = a2_2(onCopy, 15, field)
                            composer.e0(fieldCopyHolder)
                        }
                        val onCopyField = fieldCopyHolder as tb.a_2
                        composer.p(false)
                        k4_2.j(onCopyField, null, false, null, x9.d_2.h, composer, 196608, 30)
                        composer.p(true)
                    }
                }
                composer.p(false)
                // Read once. The null check below decides whether the OTP label, note, value row
                // and copy button appear at all.
                val otpUri = pass.c
                composer.U(-1602602337)
                // The OTP group is closed by the composer.p(false) after the if, so the notes
                // section keeps its place whether or not an OTP exists.
                if (otpUri != null) {
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                    k4_2.e(null, 0.0f, 0L, composer, 0)
                    val otpLabel = f4.a_2.w(base, 8f, composer, R.string.pass_entry_otp_label, composer)
                    val otpTypography = n9_2.a
                    val otpLabelStyle = (composer.k(otpTypography) as m9_2).n
                    val colorScheme = g1_2.a
                    h9_2.b(
                        otpLabel, null, (composer.k(colorScheme) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, otpLabelStyle, composer, 0, 0, 65530
                    )
                    val otpNote = d0_2.e0(R.string.pass_entry_otp_note, composer)
                    val otpNoteStyle = (composer.k(otpTypography) as m9_2).l
                    h9_2.b(
                        otpNote, null, (composer.k(colorScheme) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, otpNoteStyle, composer, 0, 0, 65530
                    )
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, smallGap))
                    val otpRowWidth = androidx.compose.foundation.layout.c_2.a
                    val otpRowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val otpRowKeyHash = composer.P
                    val otpRowLocalMap = composer.m()
                    val otpRowModifier = m2.a_2.c(composer, otpRowWidth)
                    val otpNodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(otpNodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, otpRowPolicy, k3.j_2.f)
                    a2.d_2.W(composer, otpRowLocalMap, k3.j_2.e)
                    val setOtpKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != otpRowKeyHash) {
                        y0.c_2.h(otpRowKeyHash, composer, otpRowKeyHash, setOtpKeyHash)
                    }
                    a2.d_2.W(composer, otpRowModifier, k3.j_2.d)
                    p0_2.b(null, i2.g_2.b(1209030058, aa.p0_2(otpUri, 24), composer), composer, 48)
                    composer.U(-1295571553)
                    // Same rebuild rule as the field copies, keyed on otpUri. aa.z_2 captures
                    // otpUri and onCopy with discriminator 8.
                    val otpChanged = (copyBits == 32) or composer.f(otpUri)
                    var otpCopyHolder = composer.K()
                    if (otpChanged || otpCopyHolder === empty) {
                        otpCopyHolder = aa.z_2(8, otpUri, onCopy)
                        composer.e0(otpCopyHolder)
                    }
                    val onCopyOtp = otpCopyHolder as tb.a_2
                    composer.p(false)
                    k4_2.j(onCopyOtp, null, false, null, x9.d_2.i, composer, 196608, 30)
                    composer.p(true)
                }
                composer.p(false)
                // Notes are drawn by the aa.k content with discriminator 26, which receives the
                // whole pass rather than only pass.d.
                if (!pass.d.isEmpty()) {
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                    k4_2.e(null, 0.0f, 0L, composer, 0)
                    val notesLabel = f4.a_2.w(base, 8f, composer, R.string.pass_entry_notes_label, composer)
                    val notesLabelStyle = (composer.k(n9_2.a) as m9_2).n
                    h9_2.b(
                        notesLabel, null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, notesLabelStyle, composer, 0, 0, 65530
                    )
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, smallGap))
                    p0_2.b(null, i2.g_2.b(1033569773, aa.k(26, pass), composer), composer, 48)
                }
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = l0_2(pass, onCopy, changed, 11)
            }
        }

        @JvmStatic
        suspend fun loadPassEntryAsync(inputState: c1_2, messageState: c1_2, resultState: c1_2, path: String?) {
            try {
                // The block's result is cast to String. A different result type throws, and the
                // handler below catches that too.
                val text = c0_2.E(dc.k0_2.a, aa.j1_2(path, inputState, messageState, null, 17)) as String
                resultState.value = x9.k(q8.e_2.b(text))
            } catch (e: Exception) {
                // The stored failure records only whether a path was supplied. The exception
                // itself is not kept.
                resultState.value = x9.j_2(path != null)
            }
        }

        @JvmStatic
        fun charset(contentType: ta.d_2): Charset? {
            val parameters = contentType.c as List<*>
            val lastIndex = hb.m_2.b0(parameters)
            var charsetName: String? = null
            if (lastIndex >= 0) {
                var index = 0
                // Walks from index 0 to lastIndex inclusive and stops at the first match. The
                // lastIndex >= 0 guard above keeps an empty list out of the loop.
                while (true) {
                    val parameter = parameters[index] as ta.h_2
                    if (bc.s_2.c0(true, parameter.a, "charset")) {
                        charsetName = parameter.b
                        break
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            if (charsetName != null) {
                // Charset.forName throws IllegalCharsetNameException or
                // UnsupportedCharsetException for a bad or unknown name. Both extend
                // IllegalArgumentException, so either case returns null rather than failing.
                try {
                    return Charset.forName(charsetName)
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            return null
        }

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
        fun coerceIn(value: Float, range: yb.d_2): Comparable<*> {
            val end = range.b
            val start = range.a
            if (!(start <= end)) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            // start is returned only when yb.d_2.a(value, start) holds and yb.d_2.a(start, value)
            // does not. The end bound on the next line uses the mirrored pair of checks.
            if (yb.d_2.a(value, start) && !yb.d_2.a(start, value)) {
                return start
            }
            return if (yb.d_2.a(end, value) && !yb.d_2.a(value, end)) end else value
        }

        /**
         * Creates the key under alias zaldavia_applock_biometric and returns whether that worked.
         * Any exception is logged with its message only, and the method returns false.
         */
        @JvmStatic
        fun createBiometricKey(): Boolean {
            try {
                // Any earlier key under the alias is removed first, so generateKey always creates
                // a fresh key rather than hitting an existing entry.
                deleteBiometricKey()
                // Purpose 3: encrypt and decrypt.
                val builder = KeyGenParameterSpec.Builder("zaldavia_applock_biometric", 3)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256)
                    .setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true)
                // b1_2.f applies extra builder settings only on API 30 and above. Older devices
                // get the settings chained above and nothing more.
                if (Build.VERSION.SDK_INT >= 30) {
                    b1_2.f(builder)
                }
                // Generating through the AndroidKeyStore provider stores the key under the
                // builder's alias. That is why only true or false is returned, and no key object.
                val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                generator.init(builder.build())
                generator.generateKey()
                return true
            } catch (e: Exception) {
                Log.w("AppLockBiometricKey", "Could not create the fingerprint key: " + e.message)
                // Removes anything a partial attempt may have stored. A later create therefore
                // starts from the same empty state.
                deleteBiometricKey()
                return false
            }
        }

        @JvmStatic
        fun deleteBiometricKey() {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The AndroidKeyStore must be loaded before aliases can be queried. Passing null
                // is the standard call for this provider.
                keyStore.load(null)
                // Deletes only when the alias exists, so calling this without a key makes no
                // deleteEntry call at all.
                if (keyStore.containsAlias("zaldavia_applock_biometric")) {
                    keyStore.deleteEntry("zaldavia_applock_biometric")
                }
            } catch (e: Exception) {
                Log.w("AppLockBiometricKey", "Could not delete the fingerprint key: " + e.message)
            }
        }

        @JvmStatic
        fun devicesIcon(): z2.f_2 {
            val cached = devicesIconCache
            if (cached != null) {
                return cached
            }
            val builder = z2.e_2("Filled.Devices", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = o1_2(5)
            path.k(4.0f, 6.0f)
            path.h(18.0f)
            path.i(22.0f, 4.0f)
            path.i(4.0f, 4.0f)
            path.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.q(11.0f)
            path.i(0.0f, 17.0f)
            path.q(3.0f)
            path.h(14.0f)
            path.q(-3.0f)
            path.i(4.0f, 17.0f)
            path.i(4.0f, 6.0f)
            path.b()
            path.k(23.0f, 8.0f)
            path.h(-6.0f)
            path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            path.q(10.0f)
            path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.h(6.0f)
            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.i(24.0f, 9.0f)
            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.b()
            path.k(22.0f, 17.0f)
            path.h(-4.0f)
            path.q(-7.0f)
            path.h(4.0f)
            path.q(7.0f)
            path.b()
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            devicesIconCache = icon
            return icon
        }
    }
}
