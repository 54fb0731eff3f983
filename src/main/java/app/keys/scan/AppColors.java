/*
 * Five colour constants are converted once at class initialization with ColorKt.Color and kept as
 * packed long values.
 */
package app.keys.scan;

import androidx.compose.ui.graphics.ColorKt;

/* ARGB colour values. */
public abstract class AppColors {
    public static final long color1 = ColorKt.Color(4288455599L);
    public static final long color2 = ColorKt.Color(4294286859L);
    public static final long color3 = ColorKt.Color(4280468830L);
    public static final long color4 = ColorKt.Color(4284704497L);
    public static final long color5 = ColorKt.Color(4293870660L);
}
