/*
 * Builds the app's dark and light Material color schemes once, at class load. The dark scheme gets
 * 36 positional arguments through LocalColorScheme.scheme: opaque ARGB literals for the main
 * colors plus ColorTokens values for the rest. The light scheme sets 13 values through
 * LocalColorScheme.create. Every argument is a long apart from the last light one, so swapping two
 * positions compiles without error and silently changes the colors.
 */
package theme;

import graphics.ColorConversions;

import androidx.compose.material3.ColorScheme;
import material.LocalColorScheme;

import tokens.ColorTokens;

/**
 * Abstract with only static state, so the schemes are shared through the class and never through
 * an instance.
 */
public abstract class ThemeColors {

    /** Dark color scheme. */
    public static final ColorScheme darkScheme;

    /** Light color scheme. */
    public static final ColorScheme lightScheme;

    static {
        // Each literal is written 0xAARRGGBB with alpha FF, so every color is fully opaque;
        // fromArgb turns it into the packed long the scheme builders take.
        long primary = ColorConversions.fromArgb(0xFF8B5CF6L);
        long secondary = ColorConversions.fromArgb(0xFF6366F1L);
        long tertiary = ColorConversions.fromArgb(0xFFA78BFAL);
        long background = ColorConversions.fromArgb(0xFF0F0F0FL);
        long surface = ColorConversions.fromArgb(0xFF1A1A1AL);
        long surfaceVariant = ColorConversions.fromArgb(0xFF252525L);
        // White fills the four slots paired with primary, secondary, background and surface in the
        // dark scheme, and onPrimary, onSecondary and surface in the light one.
        long unset = ColorConversions.fromArgb(0xFFFFFFFFL);
        long onSurfaceVariant = ColorConversions.fromArgb(0xFFB0B0B0L);
        long error = ColorConversions.fromArgb(0xFFEF4444L);
        // The dark slots without a literal here are taken from ColorTokens.
        long primaryContainer = ColorTokens.primaryContainer;
        long onPrimaryContainer = ColorTokens.onPrimaryContainer;
        long inversePrimary = ColorTokens.inversePrimary;
        long secondaryContainer = ColorTokens.secondaryContainer;
        long onSecondaryContainer = ColorTokens.onSecondaryContainer;
        long onTertiary = ColorTokens.onTertiary;
        long tertiaryContainer = ColorTokens.tertiaryContainer;
        long onTertiaryContainer = ColorTokens.onTertiaryContainer;
        long inverseSurface = ColorTokens.inverseSurface;
        long inverseOnSurface = ColorTokens.inverseOnSurface;
        long onError = ColorTokens.onError;
        long errorContainer = ColorTokens.errorContainer;
        long onErrorContainer = ColorTokens.onErrorContainer;
        long outline = ColorTokens.outline;
        long outlineVariant = ColorTokens.outlineVariant;
        long scrim = ColorTokens.scrim;
        long surfaceBright = ColorTokens.surfaceBright;
        long surfaceContainer = ColorTokens.surfaceContainer;
        long surfaceContainerHigh = ColorTokens.surfaceContainerHigh;
        long surfaceContainerHighest = ColorTokens.surfaceContainerHighest;
        long surfaceContainerLow = ColorTokens.surfaceContainerLow;
        long surfaceContainerLowest = ColorTokens.surfaceContainerLowest;
        long surfaceDim = ColorTokens.surfaceDim;

        // primary is passed twice, in the first and the twentieth position, so both slots show the
        // same color.
        darkScheme = LocalColorScheme.scheme(
            primary,
            unset,
            primaryContainer,
            onPrimaryContainer,
            inversePrimary,
            secondary,
            unset,
            secondaryContainer,
            onSecondaryContainer,
            tertiary,
            onTertiary,
            tertiaryContainer,
            onTertiaryContainer,
            background,
            unset,
            surface,
            unset,
            surfaceVariant,
            onSurfaceVariant,
            primary,
            inverseSurface,
            inverseOnSurface,
            error,
            onError,
            errorContainer,
            onErrorContainer,
            outline,
            outlineVariant,
            scrim,
            surfaceBright,
            surfaceDim,
            surfaceContainer,
            surfaceContainerHigh,
            surfaceContainerHighest,
            surfaceContainerLow,
            surfaceContainerLowest
        );

        // The light tertiary reuses the dark primary literal.
        long primaryLight = ColorConversions.fromArgb(0xFF7C3AEDL);
        long secondaryLight = ColorConversions.fromArgb(0xFF4F46E5L);
        long tertiaryLight = ColorConversions.fromArgb(0xFF8B5CF6L);
        long backgroundLight = ColorConversions.fromArgb(0xFFFAFAFAL);
        long surfaceVariantLight = ColorConversions.fromArgb(0xFFF1F1F4L);

        // 0xFF1A1A1A, the dark surface color, appears in two positions here, and the last argument
        // is a raw int passed without fromArgb.
        lightScheme = LocalColorScheme.create(
            primaryLight,
            unset,
            secondaryLight,
            unset,
            tertiaryLight,
            backgroundLight,
            ColorConversions.fromArgb(0xFF1A1A1AL),
            unset,
            ColorConversions.fromArgb(0xFF1A1A1AL),
            surfaceVariantLight,
            ColorConversions.fromArgb(0xFF505050L),
            ColorConversions.fromArgb(0xFFDC2626L),
            -4711012
        );
    }
}
