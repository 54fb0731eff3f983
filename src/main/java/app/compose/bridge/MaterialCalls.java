package app.compose.bridge;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders (q9) for decompiled-style Kotlin holding an explicit composer, to material3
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
}
