package app.compose.bridge;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders for decompiled-style Kotlin holding an explicit composer, to material3
 * composables with unmangled JVM names (Kotlin cannot pass a composer to a composable itself).
 */
public final class MaterialCalls {
    private MaterialCalls() {}

    /**
     * material3 DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors,
     * contentPadding) (decompiled w1.n_2.b; the interactionSource R8 dropped stays default, bit 8).
     */
    public static void DropdownMenuItem(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon,
            Function2 trailingIcon, boolean enabled, MenuItemColors colors, PaddingValues contentPadding,
            Composer composer, int changed, int mask) {
        androidx.compose.material3.SkikoMenu_skikoKt.DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon,
                enabled, colors, contentPadding, null, composer, changed, mask | (1 << 8));
    }

    /** DisposableEffect(key, effect) (decompiled a2.d_2.c(key, effect, composer)). */
    public static void DisposableEffect(Object key, kotlin.jvm.functions.Function1 effect, Composer composer) {
        androidx.compose.runtime.EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    /**
     * material3 DatePicker as decompiled (w1.c3_2.b(state, modifier, dateFormatter, title, headline,
     * showModeToggle, colors, composer, changed)): a null modifier, formatter or colours takes the
     * default; the focus requester (added in later material3) stays default.
     */
    public static void DatePicker(androidx.compose.material3.DatePickerState state, Modifier modifier,
            androidx.compose.material3.DatePickerFormatter dateFormatter, Function2 title, Function2 headline,
            boolean showModeToggle, androidx.compose.material3.DatePickerColors colors, Composer composer, int changed) {
        int mask = (modifier == null ? 1 << 1 : 0) | (dateFormatter == null ? 1 << 2 : 0) | (colors == null ? 1 << 3 : 0) | (1 << 7);
        androidx.compose.material3.DatePickerKt.DatePicker(state, modifier, dateFormatter, colors, title, headline,
                showModeToggle, null, composer, changed, mask);
    }
}
