@file:JvmName("WindowInsets_androidKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable

/**
 * Stand-in for Android's `WindowInsets.isImeVisible` (absent from the desktop jars): there is no
 * soft keyboard here, so it is never visible.
 */
@ExperimentalLayoutApi
val WindowInsets.Companion.isImeVisible: Boolean
    @Composable get() = false
