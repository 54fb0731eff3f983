// Java-callable forms of Modifier factories whose JVM names javac cannot call (mangled by the Dp
// inline class): the decompiled Java calls them with the Dp as its raw Float.
@file:JvmName("JavaModifiers")

package app.compose.bridge

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.size(size.dp) (decompiled as androidx.compose.foundation.layout.d_2.m / c_2.m(modifier, dp)). */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
