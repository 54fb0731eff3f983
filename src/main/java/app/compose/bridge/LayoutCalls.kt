// Forwarders for decompiled-style code (Java, or Kotlin holding an explicit composer) to layout
// modifiers and composables whose JVM names are mangled for Dp/Color parameters (see
// docs/shrunk-names.md): Dp as Float, Color as its packed Long, the default mask as the real
// function's $default mask.
@file:JvmName("LayoutCalls")

package app.compose.bridge

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.background as foundationBackground
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.focus.focusRequester as focusRequesterModifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.clickable as foundationClickable

private fun Int.isDefaultBit(bit: Int) = this and (1 shl bit) != 0

/** Modifier.width(width.dp) (SizeKt; decompiled layout.c_2.q / layout.d_2.q). */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

/** Modifier.height(height.dp) (SizeKt; decompiled layout.c_2.e / layout.d_2.e). */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

/** Modifier.heightIn(min, max) with heightIn$default's mask (SizeKt; decompiled layout.c_2.g). */
fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier.heightIn(
    if (mask.isDefaultBit(0)) Dp.Unspecified else Dp(min),
    if (mask.isDefaultBit(1)) Dp.Unspecified else Dp(max),
)

/** Modifier.fillMaxWidth() (SizeKt.FillWholeMaxWidth; decompiled layout.c_2.a / layout.d_2.a). */
fun fillMaxWidth(): Modifier = Modifier.fillMaxWidth()

/** Modifier.padding(all.dp) (PaddingKt; decompiled layout.a_2.k / layout.c_2.j). */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

/** Modifier.padding(horizontal.dp, vertical.dp) (PaddingKt; decompiled layout.a_2.l / layout.c_2.k). */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))

/** padding$default(horizontal, vertical) with its mask (PaddingKt; decompiled layout.a_2.m). */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier.padding(
    horizontal = if (mask.isDefaultBit(0)) Dp(0f) else Dp(horizontal),
    vertical = if (mask.isDefaultBit(1)) Dp(0f) else Dp(vertical),
)

/** padding$default(start, top, end, bottom) with its mask (PaddingKt; decompiled layout.a_2.o). */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier.padding(
    start = if (mask.isDefaultBit(0)) Dp(0f) else Dp(start),
    top = if (mask.isDefaultBit(1)) Dp(0f) else Dp(top),
    end = if (mask.isDefaultBit(2)) Dp(0f) else Dp(end),
    bottom = if (mask.isDefaultBit(3)) Dp(0f) else Dp(bottom),
)

/** Modifier.verticalScroll(state) (decompiled g6.d0_2.l0(modifier, state), verticalScroll$default). */
fun verticalScroll(modifier: Modifier, state: androidx.compose.foundation.ScrollState): Modifier =
    modifier.verticalScroll(state)

/** material3 HorizontalDivider(modifier, thickness, color) (HorizontalDivider-9IZ8Weo; decompiled m4_2.i / w1.k4_2.i). */
fun HorizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
    invokeComposable(composer) {
        androidx.compose.material3.HorizontalDivider(
            modifier = if (default.isDefaultBit(0) || modifier == null) Modifier else modifier,
            thickness = if (default.isDefaultBit(1)) androidx.compose.material3.DividerDefaults.Thickness else Dp(thickness),
            color = if (default.isDefaultBit(2)) androidx.compose.material3.DividerDefaults.color else packedColor(color),
        )
    }

/** Modifier.navigationBarsPadding() (decompiled f1.c_2.i(modifier); cosmetic reading, see docs/shrunk-names.md). */
fun navigationBarsPadding(modifier: Modifier): Modifier = modifier.navigationBarsPadding()

/** Surface (JavaComposables.Surface) for content given as a remembered ComposableLambda (decompiled l8_2.a). */
fun Surface(
    modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, color: Long, contentColor: Long,
    tonalElevation: Float, shadowElevation: Float, content: androidx.compose.runtime.internal.ComposableLambda,
    composer: Composer, changed: Int, default: Int,
) = Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation,
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit), composer, changed, default)

/**
 * foundation LazyColumn as decompiled (app.keydetail.p5_2.K / app.ui.e0_2.o(modifier, state, contentPadding,
 * verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, content, composer, changed,
 * mask)): R8 dropped reverseLayout; the mask is in the real composable's layout (bit 0 modifier,
 * 1 state, 2 contentPadding, 3 reverseLayout, 4 verticalArrangement, 5 horizontalAlignment, 6
 * flingBehavior, 7 userScrollEnabled). The decompiled callers default every slot but the modifier
 * (mask 254) or but the modifier, contentPadding and verticalArrangement (mask 234); the same
 * shape as ListCalls.LazyColumn, which reads every slot.
 */
fun LazyColumn(
    modifier: Modifier?, state: Any?, contentPadding: Any?, verticalArrangement: Any?, slot4: Any?, slot5: Any?, flag: Boolean,
    content: Any, composer: Composer, changed: Int, default: Int,
) = ListCalls.LazyColumn(
    modifier, state as androidx.compose.foundation.lazy.LazyListState?,
    contentPadding as androidx.compose.foundation.layout.PaddingValues?,
    verticalArrangement as androidx.compose.foundation.layout.Arrangement.Vertical?, slot4 as androidx.compose.ui.Alignment.Horizontal?,
    slot5 as androidx.compose.foundation.gestures.FlingBehavior?, flag, content as Function1<*, *>, composer, changed, default,
)

/** Modifier.background(color, shape) as a plain call (androidx.compose.foundation.a_2.b(modifier, color, shape)). */
fun background(modifier: Modifier, color: androidx.compose.ui.graphics.Color, shape: androidx.compose.ui.graphics.Shape): Modifier =
    modifier.foundationBackground(color, shape)

/** modifier.padding(paddingValues) (layout.a_2.j(modifier, paddingValues) where the call spans lines). */
fun padding(modifier: Modifier, paddingValues: androidx.compose.foundation.layout.PaddingValues): Modifier =
    modifier.padding(paddingValues)

/** Modifier.imePadding() (decompiled f1.c_2.j(modifier) of the app/bridge generation; the readable twin app/ui2/ComposeContent.kt's trust sheet). */
fun imePadding(modifier: Modifier): Modifier = modifier.imePadding()

/** Modifier.focusRequester(requester) as a plain call (androidx.compose.ui.focus.a_2.a(modifier, requester) where the call spans lines). */
fun focusRequester(modifier: Modifier, requester: androidx.compose.ui.focus.FocusRequester): Modifier =
    modifier.focusRequesterModifier(requester)

/** Modifier.fillMaxSize() (SizeKt; decompiled layout.c_2.b in the decrypt2 generation). */
fun fillMaxSize(): Modifier = Modifier.fillMaxSize()


/**
 * Modifier.clickable(enabled, onClickLabel, onClick = onClick) with clickable$default's mask (bit 0
 * enabled, bit 1 onClickLabel; the role R8 dropped defaults): androidx.compose.foundation.a_2.e(m,
 * enabled, label, onClick, mask) where the call spans lines.
 */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
    modifier.foundationClickable(
        enabled = if (mask.isDefaultBit(0)) true else enabled,
        onClickLabel = if (mask.isDefaultBit(1)) null else onClickLabel,
        onClick = onClick,
    )
