/*
 * Wraps provider screens in MaterialTheme, choosing the dark or light scheme from the system
 * setting, and puts them in a Surface so they get the theme's background colours.
 */
package com.zaldavia.android.provider

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import theme.ThemeColors

/** The app theme around a provider activity's screen. */
@Composable
fun KdfPrompt(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) ThemeColors.darkScheme else ThemeColors.lightScheme) {
        Surface { content() }
    }
}
