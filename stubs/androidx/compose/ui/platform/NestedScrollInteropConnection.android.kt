@file:JvmName("NestedScrollInteropConnectionKt")
package androidx.compose.ui.platform

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * Stand-in for Android Compose's rememberNestedScrollInteropConnection (absent from the desktop
 * jars): it passes nested scrolls on to a View-based parent. No View hosts the content here, so the
 * connection consumes nothing and Compose's own nested scrolling is left as it is.
 */
@Composable
fun rememberNestedScrollInteropConnection(hostView: View? = null): NestedScrollConnection =
    remember(hostView) { object : NestedScrollConnection {} }
