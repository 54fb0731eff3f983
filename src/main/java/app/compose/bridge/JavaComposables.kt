// Java-callable forwarders for material3 composables whose JVM names javac cannot call (the
// names carry a '-' because of inline-class parameters such as Color, Dp, TextUnit). Each takes
// the decompiled call's argument list as it stands, inline classes as their raw types (Long for
// Color/TextUnit, Float for Dp, Int? for TextAlign), then (composer, changed..., default mask)
// exactly as the decompiled call passes them. They are plain functions taking the composer, so
// decompiled-style Kotlin that holds an explicit composer can call them too; the composable is
// reached through a composable lambda invoked with that composer.
// The default mask is read in the bit layout of the real composable (the decompiled argument
// lists lack some parameters that R8 dropped; each function names the bit of each argument).
@file:JvmName("JavaComposables")
@file:Suppress("UNCHECKED_CAST")

package app.compose.bridge

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.compose.material3.NavigationBarItem as M3NavigationBarItem

/** Runs [content] in the caller's composition through [composer]. */
fun invokeComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

/** A packed Color as a Java caller holds it (0 is Color.Unspecified's packed value too). */
fun packedColor(raw: Long): Color = Color(raw.toULong())

/** A packed TextUnit as a Java caller holds it (sp or em; anything else is Unspecified). */
fun textUnit(raw: Long): TextUnit = when (raw and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(raw.toInt()).sp
    0x200000000L -> Float.fromBits(raw.toInt()).em
    else -> TextUnit.Unspecified
}

private fun textOverflow(raw: Int): TextOverflow = when (raw) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/**
 * material3 Text (shrunk w1.h9_2.b / w1.g9_2.b). Decompiled arguments: text, modifier, color,
 * fontSize, fontWeight, fontFamily, letterSpacing, textAlign (TextAlign's int or null), lineHeight,
 * overflow (TextOverflow's int), softWrap, maxLines, minLines, onTextLayout, style; the mask bits
 * are those of the full Text (fontStyle = bit 4 and textDecoration = bit 8 are not passed).
 */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textAlign: Int?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = invokeComposable(composer) {
    Text(
        text = text,
        modifier = if (default.isDefault(1) || modifier == null) Modifier else modifier,
        color = if (default.isDefault(2)) Color.Unspecified else packedColor(color),
        fontSize = if (default.isDefault(3)) TextUnit.Unspecified else textUnit(fontSize),
        fontWeight = if (default.isDefault(5)) null else fontWeight,
        fontFamily = if (default.isDefault(6)) null else fontFamily,
        letterSpacing = if (default.isDefault(7)) TextUnit.Unspecified else textUnit(letterSpacing),
        textAlign = if (default.isDefault(9) || textAlign == null) null
            else TextAlign.values().firstOrNull { it.value == textAlign },
        lineHeight = if (default.isDefault(10)) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (default.isDefault(11)) TextOverflow.Clip else textOverflow(overflow),
        softWrap = if (default.isDefault(12)) true else softWrap,
        maxLines = if (default.isDefault(13)) Int.MAX_VALUE else maxLines,
        minLines = if (default.isDefault(14)) 1 else minLines,
        onTextLayout = if (default.isDefault(15)) null else onTextLayout,
        style = if (default.isDefault(16) || style == null) LocalTextStyle.current else style,
    )
}

/**
 * material3 Icon for an ImageVector (shrunk w1.a4_2.b): imageVector, contentDescription,
 * modifier, tint (packed Color; mask bit 3 = LocalContentColor).
 */
fun Icon(
    imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = if (default.isDefault(2) || modifier == null) Modifier else modifier,
        tint = if (default.isDefault(3)) LocalContentColor.current else packedColor(tint),
    )
}

/** ColorScheme.background as a packed Color, for Java callers (its getter's JVM name is mangled). */
fun background(scheme: androidx.compose.material3.ColorScheme): Long = scheme.background.value.toLong()

/**
 * material3 Surface (decompiled as material.ThemedSurface.surface): modifier, shape, color (packed),
 * contentColor (packed), tonalElevation, shadowElevation (Dp as Float), content; the mask bits are
 * those of the full Surface (border = bit 6 is not passed).
 */
fun Surface(
    modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, color: Long, contentColor: Long,
    tonalElevation: Float, shadowElevation: Float, content: (Composer, Int) -> Unit,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    val surfaceColor = if (default.isDefault(2)) androidx.compose.material3.MaterialTheme.colorScheme.surface else packedColor(color)
    androidx.compose.material3.Surface(
        modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
        shape = if (default.isDefault(1) || shape == null) androidx.compose.ui.graphics.RectangleShape else shape,
        color = surfaceColor,
        contentColor = if (default.isDefault(3)) androidx.compose.material3.contentColorFor(surfaceColor) else packedColor(contentColor),
        tonalElevation = androidx.compose.ui.unit.Dp(if (default.isDefault(4)) 0f else tonalElevation),
        shadowElevation = androidx.compose.ui.unit.Dp(if (default.isDefault(5)) 0f else shadowElevation),
    ) { content(currentComposer, 0) }
}

/**
 * material3 TopAppBar (decompiled as w1.v_2.b / components.ComposeScaffold.show): title, modifier,
 * navigationIcon, actions, expandedHeight (Dp as Float), windowInsets, colors; mask bits in that
 * order, scrollBehavior (bit 7, not passed) takes its default.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
fun TopAppBar(
    title: Function2<Composer, Int, Any?>, modifier: Modifier?, navigationIcon: Function2<Composer, Int, Any?>?,
    actions: Function3<androidx.compose.foundation.layout.RowScope, Composer, Int, Any?>?, expandedHeight: Float,
    windowInsets: androidx.compose.foundation.layout.WindowInsets?, colors: androidx.compose.material3.TopAppBarColors?,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.TopAppBar(
        title = { title(currentComposer, 0) },
        modifier = if (default.isDefault(1) || modifier == null) Modifier else modifier,
        navigationIcon = { if (!default.isDefault(2)) navigationIcon?.invoke(currentComposer, 0) },
        actions = { if (!default.isDefault(3)) actions?.invoke(this, currentComposer, 0) },
        expandedHeight = if (default.isDefault(4)) androidx.compose.material3.TopAppBarDefaults.TopAppBarExpandedHeight
            else androidx.compose.ui.unit.Dp(expandedHeight),
        windowInsets = if (default.isDefault(5) || windowInsets == null) androidx.compose.material3.TopAppBarDefaults.windowInsets
            else windowInsets,
        colors = if (default.isDefault(6) || colors == null) androidx.compose.material3.TopAppBarDefaults.topAppBarColors() else colors,
    )
}

/**
 * material3 OutlinedTextField (shrunk w1.d6_2.a) in the argument list R8 left it: value,
 * onValueChange, modifier, enabled (mask bit 3; readOnly, bit 4, was dropped and stays default), textStyle, label, placeholder, leadingIcon, trailingIcon,
 * supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine,
 * maxLines, minLines, interactionSource, colors; the default mask is in the real composable's
 * 23-parameter layout (bit 6 label, 14 visualTransformation, 15 keyboardOptions, 17 singleLine,
 * 18 maxLines, 19 minLines, ...).
 */
fun OutlinedTextField(
    value: String, onValueChange: kotlin.jvm.functions.Function1<*, *>, modifier: Modifier?, enabled: Boolean,
    textStyle: TextStyle?, label: (@Composable () -> Unit)?, placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?, trailingIcon: (@Composable () -> Unit)?,
    supportingText: (@Composable () -> Unit)?, isError: Boolean,
    visualTransformation: androidx.compose.ui.text.input.VisualTransformation?,
    keyboardOptions: androidx.compose.foundation.text.KeyboardOptions?,
    keyboardActions: androidx.compose.foundation.text.KeyboardActions?, singleLine: Boolean, maxLines: Int,
    minLines: Int, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    colors: androidx.compose.material3.TextFieldColors?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = invokeComposable(composer) {
    val single = if (default.isDefault(17)) false else singleLine
    androidx.compose.material3.OutlinedTextField(
        value = value,
        onValueChange = { (onValueChange as kotlin.jvm.functions.Function1<String, Any?>).invoke(it) },
        modifier = if (default.isDefault(2) || modifier == null) Modifier else modifier,
        enabled = if (default.isDefault(3)) true else enabled,
        textStyle = if (default.isDefault(5) || textStyle == null) LocalTextStyle.current else textStyle,
        label = if (default.isDefault(6)) null else label,
        placeholder = if (default.isDefault(7)) null else placeholder,
        leadingIcon = if (default.isDefault(8)) null else leadingIcon,
        trailingIcon = if (default.isDefault(9)) null else trailingIcon,
        supportingText = if (default.isDefault(12)) null else supportingText,
        isError = if (default.isDefault(13)) false else isError,
        visualTransformation = if (default.isDefault(14) || visualTransformation == null)
            androidx.compose.ui.text.input.VisualTransformation.None else visualTransformation,
        keyboardOptions = if (default.isDefault(15) || keyboardOptions == null)
            androidx.compose.foundation.text.KeyboardOptions.Default else keyboardOptions,
        keyboardActions = if (default.isDefault(16) || keyboardActions == null)
            androidx.compose.foundation.text.KeyboardActions.Default else keyboardActions,
        singleLine = single,
        maxLines = if (default.isDefault(18) || maxLines < 1) (if (single) 1 else Int.MAX_VALUE) else maxLines,
        minLines = if (default.isDefault(19) || minLines < 1) 1 else minLines,
        interactionSource = if (default.isDefault(20)) null else interactionSource,
        colors = if (default.isDefault(22) || colors == null)
            androidx.compose.material3.OutlinedTextFieldDefaults.colors() else colors,
    )
}

/**
 * material3 Button (shrunk w1.k4_2.b) in the argument list R8 left it: onClick, modifier, enabled,
 * shape, colors, elevation, border, contentPadding, content; the default mask is in the real
 * composable's layout (bit 3 shape ... bit 8 interactionSource); nulls take the defaults.
 */
fun Button(
    onClick: kotlin.jvm.functions.Function0<*>, modifier: Modifier?, enabled: Boolean, shape: androidx.compose.ui.graphics.Shape?,
    colors: androidx.compose.material3.ButtonColors?, elevation: androidx.compose.material3.ButtonElevation?,
    border: androidx.compose.foundation.BorderStroke?, contentPadding: androidx.compose.foundation.layout.PaddingValues?,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.Button(
        onClick = { onClick.invoke() },
        modifier = if (default.isDefault(1) || modifier == null) Modifier else modifier,
        enabled = if (default.isDefault(2)) true else enabled,
        shape = shape ?: androidx.compose.material3.ButtonDefaults.shape,
        colors = colors ?: androidx.compose.material3.ButtonDefaults.buttonColors(),
        elevation = elevation ?: androidx.compose.material3.ButtonDefaults.buttonElevation(),
        border = border,
        contentPadding = contentPadding ?: androidx.compose.material3.ButtonDefaults.ContentPadding,
        content = content,
    )
}

/**
 * material3 indeterminate CircularProgressIndicator (shrunk w1.o6_2.a): modifier, color (packed),
 * strokeWidth (Dp as Float), trackColor (packed), strokeCap (StrokeCap's int: 0 Butt, 1 Round,
 * 2 Square); mask bits 0..4 in that order.
 */
fun CircularProgressIndicator(
    modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.CircularProgressIndicator(
        modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
        color = if (default.isDefault(1)) androidx.compose.material3.ProgressIndicatorDefaults.circularColor else packedColor(color),
        strokeWidth = if (default.isDefault(2)) androidx.compose.material3.ProgressIndicatorDefaults.CircularStrokeWidth else androidx.compose.ui.unit.Dp(strokeWidth),
        trackColor = if (default.isDefault(3)) androidx.compose.material3.ProgressIndicatorDefaults.circularIndeterminateTrackColor else packedColor(trackColor),
        strokeCap = if (default.isDefault(4)) androidx.compose.material3.ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
            else when (strokeCap) { 1 -> androidx.compose.ui.graphics.StrokeCap.Round; 2 -> androidx.compose.ui.graphics.StrokeCap.Square; else -> androidx.compose.ui.graphics.StrokeCap.Butt },
    )
}

/**
 * foundation Image for an ImageBitmap (shrunk g0.h_2.k): bitmap, contentDescription, modifier;
 * mask bit 2 = modifier defaulted (alignment, scale, alpha, filter take their defaults).
 */
fun Image(
    bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: Modifier?,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.foundation.Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = if (default.isDefault(2) || modifier == null) Modifier else modifier,
    )
}

/**
 * material3 Scaffold (shrunk w1.z6_2.a, mangled Scaffold-TvnljyQ): modifier, topBar, bottomBar,
 * snackbarHost, floatingActionButton, fabPosition (Int), containerColor, contentColor (packed Long),
 * contentWindowInsets, content; mask bits in that order.
 */
fun Scaffold(
    modifier: Modifier?, topBar: Function2<Composer, Int, Any?>?, bottomBar: Function2<Composer, Int, Any?>?,
    snackbarHost: Function2<Composer, Int, Any?>?, floatingActionButton: Function2<Composer, Int, Any?>?,
    fabPosition: Int, containerColor: Long, contentColor: Long,
    contentWindowInsets: androidx.compose.foundation.layout.WindowInsets?,
    content: Function3<androidx.compose.foundation.layout.PaddingValues, Composer, Int, Any?>,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    val container = if (default.isDefault(6)) androidx.compose.material3.MaterialTheme.colorScheme.background else packedColor(containerColor)
    androidx.compose.material3.Scaffold(
        modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
        topBar = { if (!default.isDefault(1)) topBar?.invoke(currentComposer, 0) },
        bottomBar = { if (!default.isDefault(2)) bottomBar?.invoke(currentComposer, 0) },
        snackbarHost = { if (!default.isDefault(3)) snackbarHost?.invoke(currentComposer, 0) },
        floatingActionButton = { if (!default.isDefault(4)) floatingActionButton?.invoke(currentComposer, 0) },
        floatingActionButtonPosition = if (default.isDefault(5)) androidx.compose.material3.FabPosition.End
            else when (fabPosition) {
                0 -> androidx.compose.material3.FabPosition.Start
                1 -> androidx.compose.material3.FabPosition.Center
                3 -> androidx.compose.material3.FabPosition.EndOverlay
                else -> androidx.compose.material3.FabPosition.End
            },
        containerColor = container,
        contentColor = if (default.isDefault(7)) androidx.compose.material3.contentColorFor(container) else packedColor(contentColor),
        contentWindowInsets = if (default.isDefault(8) || contentWindowInsets == null)
            androidx.compose.material3.ScaffoldDefaults.contentWindowInsets else contentWindowInsets,
        content = { padding -> content(padding, currentComposer, 0) },
    )
}

/**
 * OutlinedTextField as decompiled-style Kotlin calls it: onValueChange a Kotlin (String) -> Unit
 * and the slots remembered ComposableLambdas (or null); same arguments and mask as the one above.
 */
@JvmName("OutlinedTextFieldKt")
fun OutlinedTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean,
    textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?,
    supportingText: Any?, isError: Boolean,
    visualTransformation: androidx.compose.ui.text.input.VisualTransformation?,
    keyboardOptions: androidx.compose.foundation.text.KeyboardOptions?,
    keyboardActions: androidx.compose.foundation.text.KeyboardActions?, singleLine: Boolean, maxLines: Int,
    minLines: Int, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    colors: androidx.compose.material3.TextFieldColors?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = OutlinedTextField(
    value, onValueChange as kotlin.jvm.functions.Function1<*, *>, modifier, enabled, textStyle,
    label as (@Composable () -> Unit)?, placeholder as (@Composable () -> Unit)?,
    leadingIcon as (@Composable () -> Unit)?, trailingIcon as (@Composable () -> Unit)?,
    supportingText as (@Composable () -> Unit)?, isError, visualTransformation, keyboardOptions, keyboardActions,
    singleLine, maxLines, minLines, interactionSource, colors, composer, changed, changed1, default,
)

/**
 * material3 DropdownMenu as decompiled code calls it (shrunk w1.n_2.a): expanded,
 * onDismissRequest, modifier, offset (packed DpOffset), scrollState, properties, shape,
 * containerColor (packed), tonalElevation, shadowElevation (Dp as Float), content, composer,
 * changed. R8 dropped border and the default mask; the placeholders (null, 0L, 0f) take the defaults.
 */
fun DropdownMenu(
    expanded: Boolean, onDismissRequest: () -> Any?, modifier: Modifier?, offset: Long,
    scrollState: androidx.compose.foundation.ScrollState?, properties: androidx.compose.ui.window.PopupProperties?,
    shape: androidx.compose.ui.graphics.Shape?, containerColor: Long, tonalElevation: Float, shadowElevation: Float,
    content: Function3<androidx.compose.foundation.layout.ColumnScope, Composer, Int, Any?>, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismissRequest.invoke() },
        modifier = modifier ?: Modifier,
        offset = androidx.compose.ui.unit.DpOffset(
            androidx.compose.ui.unit.Dp(Float.fromBits((offset ushr 32).toInt())),
            androidx.compose.ui.unit.Dp(Float.fromBits(offset.toInt())),
        ),
        scrollState = scrollState ?: androidx.compose.foundation.rememberScrollState(),
        properties = properties ?: androidx.compose.ui.window.PopupProperties(focusable = true),
        shape = shape ?: androidx.compose.material3.MenuDefaults.shape,
        containerColor = if (containerColor == 0L) androidx.compose.material3.MenuDefaults.containerColor else packedColor(containerColor),
        tonalElevation = if (tonalElevation == 0f) androidx.compose.material3.MenuDefaults.TonalElevation else androidx.compose.ui.unit.Dp(tonalElevation),
        shadowElevation = if (shadowElevation == 0f) androidx.compose.material3.MenuDefaults.ShadowElevation else androidx.compose.ui.unit.Dp(shadowElevation),
        content = { content(this, currentComposer, 0) },
    )
}

/**
 * ButtonDefaults.buttonColors(containerColor, contentColor) as the app/bridge generation calls it
 * (shrunk w1.b0_2.a(container, content, composer, mask)): packed colours; mask bit 0 / 1 =
 * that colour defaulted (bits 2, 3: the disabled colours R8 dropped, always defaulted).
 */
fun buttonColors(containerColor: Long, contentColor: Long, composer: Composer, default: Int): androidx.compose.material3.ButtonColors {
    val call: @Composable () -> androidx.compose.material3.ButtonColors = {
        androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = if (default.isDefault(0)) Color.Unspecified else packedColor(containerColor),
            contentColor = if (default.isDefault(1)) Color.Unspecified else packedColor(contentColor),
        )
    }
    return (call as (Composer, Int) -> androidx.compose.material3.ButtonColors).invoke(composer, 0)
}

/**
 * material3 AlertDialog (AlertDialog-Oix01E0; shrunk w1.k4_2.a of the keys2 generation):
 * onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
 * containerColor, iconContentColor, titleContentColor, textContentColor (packed), tonalElevation
 * (Dp as Float), properties; mask bits in that order (R8 dropped the second changed int): the
 * decompiled w1.m4_2.a form in DialogCalls.kt with a 0 for it.
 */
fun AlertDialog(
    onDismissRequest: kotlin.jvm.functions.Function0<*>, confirmButton: Function2<Composer, Int, Any?>, modifier: Modifier?,
    dismissButton: Function2<Composer, Int, Any?>?, icon: Function2<Composer, Int, Any?>?,
    title: Function2<Composer, Int, Any?>?, text: Function2<Composer, Int, Any?>?, shape: androidx.compose.ui.graphics.Shape?,
    containerColor: Long, iconContentColor: Long, titleContentColor: Long, textContentColor: Long,
    tonalElevation: Float, properties: androidx.compose.ui.window.DialogProperties?,
    composer: Composer, changed: Int, default: Int,
) = app.compose.bridge.AlertDialog(
    onDismissRequest as Function0<Any?>, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
    iconContentColor, titleContentColor, textContentColor, tonalElevation, properties, composer, changed, 0, default,
)

/**
 * material3 NavigationBar (NavigationBar-HsRjFd4) as decompiled with its mask folded away (shrunk
 * w1.q5_2.a / w1.p5_2.a: modifier, containerColor, contentColor (packed), tonalElevation (Dp as
 * Float), windowInsets, content, composer, changed): the placeholders (null, 0L, 0f) take
 * the defaults.
 */
fun NavigationBar(
    modifier: Modifier?, containerColor: Long, contentColor: Long, tonalElevation: Float,
    windowInsets: androidx.compose.foundation.layout.WindowInsets?,
    content: Function3<androidx.compose.foundation.layout.RowScope, Composer, Int, Any?>, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    val container = if (containerColor == 0L) androidx.compose.material3.NavigationBarDefaults.containerColor else packedColor(containerColor)
    androidx.compose.material3.NavigationBar(
        modifier = modifier ?: Modifier,
        containerColor = container,
        contentColor = if (contentColor == 0L) androidx.compose.material3.contentColorFor(container) else packedColor(contentColor),
        tonalElevation = if (tonalElevation == 0f) androidx.compose.material3.NavigationBarDefaults.Elevation else androidx.compose.ui.unit.Dp(tonalElevation),
        windowInsets = windowInsets ?: androidx.compose.material3.NavigationBarDefaults.windowInsets,
        content = { content(this, currentComposer, 0) },
    )
}

/**
 * material3 RowScope.NavigationBarItem as decompiled with its mask folded away (shrunk w1.p5_2.b:
 * rowScope, selected, onClick, icon, modifier, enabled, label, alwaysShowLabel, colors, composer,
 * changed): the placeholders (null, false) take the defaults (enabled and alwaysShowLabel true,
 * as the readable twin app/ui2/ComposeContent.kt's tab items leave them).
 */
fun NavigationBarItem(
    rowScope: androidx.compose.foundation.layout.RowScope, selected: Boolean, onClick: () -> Unit,
    icon: Function2<Composer, Int, Any?>, modifier: Modifier?, enabled: Boolean, label: Function2<Composer, Int, Any?>?,
    alwaysShowLabel: Boolean, colors: androidx.compose.material3.NavigationBarItemColors?, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    with(rowScope) {
        M3NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = { icon(currentComposer, 0) },
            modifier = modifier ?: Modifier,
            label = if (label == null) null else ({ label(currentComposer, 0) }),
            colors = colors ?: androidx.compose.material3.NavigationBarItemDefaults.colors(),
        )
    }
}

/**
 * material3 FloatingActionButton (mangled FloatingActionButton-X-z6DiA; shrunk w1.x3_2.a of the
 * app/pgp/ui generation): onClick, modifier, shape, containerColor, contentColor (packed),
 * elevation, content; mask bits in that order, interactionSource (bit 6, dropped) takes its default.
 */
fun FloatingActionButton(
    onClick: Function0<*>, modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, containerColor: Long,
    contentColor: Long, elevation: androidx.compose.material3.FloatingActionButtonElevation?,
    content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    val container = if (default.isDefault(3)) androidx.compose.material3.FloatingActionButtonDefaults.containerColor else packedColor(containerColor)
    androidx.compose.material3.FloatingActionButton(
        onClick = { onClick.invoke() },
        modifier = if (default.isDefault(1) || modifier == null) Modifier else modifier,
        shape = if (default.isDefault(2) || shape == null) androidx.compose.material3.FloatingActionButtonDefaults.shape else shape,
        containerColor = container,
        contentColor = if (default.isDefault(4)) androidx.compose.material3.contentColorFor(container) else packedColor(contentColor),
        elevation = if (default.isDefault(5) || elevation == null) androidx.compose.material3.FloatingActionButtonDefaults.elevation() else elevation,
    ) { content(currentComposer, 0) }
}

/**
 * material3 SmallFloatingActionButton as decompiled with its mask folded away (shrunk w1.x3_2.b of
 * the app/pgp/ui generation): onClick, modifier, shape, containerColor, contentColor (packed),
 * elevation, content, composer, changed. Every call passes (null, null, colour, 0L, null), so the
 * folded mask defaults modifier, shape, contentColor and elevation; the nulls / 0L take them here.
 */
fun SmallFloatingActionButton(
    onClick: Function0<*>, modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, containerColor: Long,
    contentColor: Long, elevation: androidx.compose.material3.FloatingActionButtonElevation?,
    content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    val container = packedColor(containerColor)
    androidx.compose.material3.SmallFloatingActionButton(
        onClick = { onClick.invoke() },
        modifier = modifier ?: Modifier,
        shape = shape ?: androidx.compose.material3.FloatingActionButtonDefaults.smallShape,
        containerColor = container,
        contentColor = if (contentColor == 0L) androidx.compose.material3.contentColorFor(container) else packedColor(contentColor),
        elevation = elevation ?: androidx.compose.material3.FloatingActionButtonDefaults.elevation(),
    ) { content(currentComposer, 0) }
}

