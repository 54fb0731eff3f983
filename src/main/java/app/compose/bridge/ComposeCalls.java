package app.compose.bridge;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Static forwarders for Kotlin files written in the decompiled composer style: Kotlin cannot call
 * a composable with an explicit composer, but it can call these Java statics, which take the
 * decompiled call's argument list, then (composer, changed..., default mask) as the decompiled
 * call passes them, and call the composable's JVM method (or the Kotlin forwarder in
 * JavaComposables.kt when its JVM name is mangled). Masks are in the bit layout of the real
 * composable; arguments R8 dropped are passed as null with their default bits set by the caller's
 * mask as it stands.
 */
public final class ComposeCalls {
    private ComposeCalls() {
    }

    /** material3 Text (w1.h9_2.b / w1.g9_2.b). */
    public static void Text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Integer textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        JavaComposables.Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign,
                lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, mask);
    }

    /** material3 Icon for an ImageVector (w1.a4_2.b / w1.c4_2.b). */
    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int mask) {
        JavaComposables.Icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    /** foundation Spacer, decompiled as f1.c_2.a/b(composer, modifier). */
    public static void Spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /**
     * material3 Button / TextButton / OutlinedButton as decompiled (onClick, modifier, enabled,
     * shape, colors, elevation, content): border, contentPadding and interactionSource were
     * dropped; their default bits (6, 7, 8) are in the caller's mask.
     */
    public static void Button(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, Function3 content, Composer composer, int changed, int mask) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, changed, mask);
    }

    public static void TextButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, Function3 content, Composer composer, int changed, int mask) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, changed, mask);
    }

    public static void OutlinedButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, Function3 content, Composer composer, int changed, int mask) {
        ButtonKt.OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, changed, mask);
    }

    /**
     * material3 IconButton (w1.m4_2.j): onClick, modifier, enabled, colors, content. The served
     * IconButton has interactionSource and shape before content, so content's changed bits move
     * from parameter 5 to 6 and shape (bit 5) takes its default.
     */
    public static void IconButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            Function2 content, Composer composer, int changed, int mask) {
        int contentBits = (changed >> 16) & 7;
        int moved = (changed & ~(7 << 16)) | (contentBits << 19);
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, null, null, content, composer, moved, mask | 0x30);
    }

    /** stringResource(id) (g6.d0_2.e0 / nb.r_2.Q(id, composer)). */
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** stringResource(id, args) (g6.d0_2.f0(id, args, composer)). */
    public static String stringResource(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }

    /** The outline startReplaceGroup(key); stringResource(id); endReplaceGroup(). */
    public static String groupedStringResource(Composer composer, int key, int id) {
        composer.startReplaceGroup(key);
        String text = StringResources_androidKt.stringResource(id, composer, 0);
        composer.endReplaceGroup();
        return text;
    }

    /** rememberComposableLambda(key, true, block) (i2.g_2.b(key, block, composer)). */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** Column's measure policy (f1.t_2.a / f1.u_2.a(arrangement, alignment, composer, changed)). */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** Row's measure policy (f1.m1_2.b(arrangement, alignment, composer, changed)). */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * Updater.set(value, block) on the node being built (a2.d_2.W): applied when inserting or when
     * the value differs from the remembered one, as Updater.set does.
     */
    public static <V> void set(Composer composer, V value, Function2 block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** LaunchedEffect(key) { block } (a2.d_2.d(key, block, composer)). */
    public static void LaunchedEffect(Object key, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** flow.collectAsState() with no context. */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }
    /** ComposeUiNode.Constructor (k3.j_2.b; the interface is internal to Kotlin callers). */
    public static Function0 uiNodeConstructor() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
    }

    /** ComposeUiNode.SetMeasurePolicy (k3.j_2.f). */
    public static Function2 setMeasurePolicy() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    /** ComposeUiNode.SetResolvedCompositionLocals (k3.j_2.e). */
    public static Function2 setResolvedCompositionLocals() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    /** ComposeUiNode.SetCompositeKeyHash (k3.j_2.g). */
    public static Function2 setCompositeKeyHash() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    /** ComposeUiNode.SetModifier (k3.j_2.d). */
    public static Function2 setModifier() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier();
    }

    /** MaterialTheme.colorScheme (the consumed colour-scheme local). */
    public static androidx.compose.material3.ColorScheme colorScheme(Composer composer) {
        return androidx.compose.material3.MaterialTheme.INSTANCE.getColorScheme(composer, 6);
    }

    /** MaterialTheme.typography (the consumed typography local). */
    public static androidx.compose.material3.Typography typography(Composer composer) {
        return androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 6);
    }

    /** Box's measure policy (f1.q_2.e: BoxKt.maybeCachedBoxMeasurePolicy, internal to Kotlin callers). */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /** rememberScrollState() (g6.d0_2.W(composer)). */
    public static androidx.compose.foundation.ScrollState rememberScrollState(Composer composer) {
        return androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** LocalViewModelStoreOwner.current (s5.b_2.a(composer)); null when none is provided. */
    public static androidx.lifecycle.ViewModelStoreOwner currentViewModelStoreOwner(Composer composer) {
        return androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
    }

    /** composer.materializeModifier(modifier) (m2.a_2.c(composer, modifier)). */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** pluralStringResource(id, count, args) (g6.d0_2.V(id, count, args, composer)). */
    public static String pluralStringResource(int id, int count, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.pluralStringResource(id, count, formatArgs, composer, 0);
    }
    /**
     * The outline org.bouncycastle.jce.provider.a_2.k(composer, key, id, composer, false) as it
     * stands (startReplaceGroup(key); stringResource(id); endReplaceGroup()); q33.
     */
    public static String groupedStringResource(Composer composer, int key, int id, Composer same, boolean unused) {
        return groupedStringResource(composer, key, id);
    }

    /**
     * material3 FilterChip as decompiled (w1.e1_2.c: selected, onClick, label, modifier, enabled,
     * leadingIcon, trailingIcon, shape, colors, elevation, border, composer, changed, mask). The
     * mask is in the older 12-parameter layout (interactionSource = bit 11, dropped by R8); the
     * served overload adds horizontalArrangement and contentPadding (bits 11, 12, defaulted) before
     * interactionSource (bit 13).
     */
    public static void FilterChip(boolean selected, Function0<Unit> onClick, Function2 label, Modifier modifier,
            boolean enabled, Function2 leadingIcon, Function2 trailingIcon, Shape shape,
            androidx.compose.material3.SelectableChipColors colors,
            androidx.compose.material3.SelectableChipElevation elevation,
            androidx.compose.foundation.BorderStroke border, Composer composer, int changed, int mask) {
        int moved = (mask & 0x7FF) | (3 << 11) | (1 << 13);
        androidx.compose.material3.ChipKt.FilterChip(selected, onClick, label, modifier, enabled, leadingIcon,
                trailingIcon, shape, colors, elevation, border, null, null, null, composer, changed, 0, moved);
    }

    /**
     * material3 OutlinedTextField as decompiled (w1.d6_2.a / w1.c6_2.a, 19 args): forwards to
     * JavaComposables.OutlinedTextField, so Kotlin callers can pass their lambdas and
     * ComposableLambda slots (the Kotlin forwarder's parameter types do not take them).
     */
    public static void OutlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
            TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon,
            Function2 supportingText, boolean isError, androidx.compose.ui.text.input.VisualTransformation visualTransformation,
            androidx.compose.foundation.text.KeyboardOptions keyboardOptions,
            androidx.compose.foundation.text.KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines,
            androidx.compose.foundation.interaction.MutableInteractionSource interactionSource,
            androidx.compose.material3.TextFieldColors colors, Composer composer, int changed, int changed1, int mask) {
        JavaComposables.OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder,
                leadingIcon, trailingIcon, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions,
                singleLine, maxLines, minLines, interactionSource, colors, composer, changed, changed1, mask);
    }

    /**
     * The outline of Updater.set for the composite key hash once its check has run (x1.i0_2.n /
     * y0.c_2.h(hash, composer, hash, setter)): updateRememberedValue(hash); apply(hash, setter). The
     * caller has already read rememberedValue(), so this must not read it again.
     */
    @SuppressWarnings("unchecked")
    public static void updateKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(hash, setter);
    }

    /** foundation SelectionContainer(modifier, content) (r1.p0_2.b(modifier, content, composer, changed)). */
    public static void SelectionContainer(Modifier modifier, Object content, Composer composer, int changed) {
        androidx.compose.foundation.text.selection.SelectionContainerKt.SelectionContainer(
                modifier == null ? Modifier.Companion : modifier, (Function2) content, composer, changed, 0);
    }

    /**
     * material3 Checkbox (w1.q0_2.a(checked, onCheckedChange, modifier, enabled, colors, composer,
     * changed, mask)): interactionSource was dropped, its default bit (5) is in the mask.
     */
    public static void Checkbox(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled,
            androidx.compose.material3.CheckboxColors colors, Composer composer, int changed, int mask) {
        androidx.compose.material3.CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, null,
                composer, changed, mask | 0x20);
    }

    /**
     * material3 Switch with no onCheckedChange (androidx.compose.material3.a_2.a(checked, modifier,
     * enabled, colors, composer, changed, mask); R8 dropped the always-null callback; the row around it
     * is the toggleable): thumbContent, interactionSource default by the mask as passed.
     */
    public static void Switch(boolean checked, Modifier modifier, boolean enabled,
            androidx.compose.material3.SwitchColors colors, Composer composer, int changed, int mask) {
        androidx.compose.material3.SwitchKt.Switch(checked, null, modifier, null, enabled, colors, null,
                composer, changed, mask);
    }

    /**
     * material3 SnackbarHost(hostState, modifier, snackbar) (w1.k4_2.m(hostState, modifier, snackbar,
     * composer, changed)): R8 dropped the default mask; a null modifier or snackbar takes its default.
     */
    public static void SnackbarHost(androidx.compose.material3.SnackbarHostState hostState, Modifier modifier,
            Function3 snackbar, Composer composer, int changed) {
        androidx.compose.material3.SnackbarHostKt.SnackbarHost(hostState, modifier, snackbar, composer, changed,
                (modifier == null ? 2 : 0) | (snackbar == null ? 4 : 0));
    }

    /**
     * material3 Switch as decompiled (androidx.compose.material3.a_2.a(checked, modifier, enabled,
     * thumbContent, composer, changed, mask)): R8 dropped onCheckedChange, always null (the
     * whole row is toggleable); changed and mask are in the real 7-parameter layout (checked,
     * onCheckedChange, modifier, thumbContent, enabled, colors, interactionSource).
     */
    public static void Switch(boolean checked, Modifier modifier, boolean enabled, Function2 thumbContent,
            Composer composer, int changed, int mask) {
        androidx.compose.material3.SwitchKt.Switch(checked, null, modifier, thumbContent, enabled, null, null,
                composer, changed, mask);
    }

    /**
     * material3 Switch as decompiled in app/pgp/ui/SheetContent.kt (androidx.compose.material3.a_2.a(checked,
     * onCheckedChange, modifier, enabled, colors, composer, changed, mask)): R8 dropped thumbContent, always
     * null; changed and mask are in the real 7-parameter layout (mask 104 = thumbContent, colors, interactionSource).
     */
    public static void Switch(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled,
            androidx.compose.material3.SwitchColors colors, Composer composer, int changed, int mask) {
        androidx.compose.material3.SwitchKt.Switch(checked, onCheckedChange, modifier, null, enabled, colors, null,
                composer, changed, mask);
    }

    /**
     * material3 AssistChip as decompiled (w1.e1_2.a: onClick, label, modifier, enabled, leadingIcon,
     * trailingIcon, shape, colors, elevation, border, composer, changed, mask). The mask is in the
     * older 11-parameter layout (interactionSource = bit 10, dropped by R8); the served overload adds
     * horizontalArrangement and contentPadding (bits 10, 11, defaulted) before interactionSource (bit 12).
     */
    public static void AssistChip(Function0<Unit> onClick, Function2 label, Modifier modifier, boolean enabled,
            Function2 leadingIcon, Function2 trailingIcon, Shape shape, androidx.compose.material3.ChipColors colors,
            androidx.compose.material3.ChipElevation elevation, androidx.compose.foundation.BorderStroke border,
            Composer composer, int changed, int mask) {
        int moved = (mask & 0x3FF) | (7 << 10);
        androidx.compose.material3.ChipKt.AssistChip(onClick, label, modifier, enabled, leadingIcon, trailingIcon,
                shape, colors, elevation, border, null, null, null, composer, changed, 0, moved);
    }
}
