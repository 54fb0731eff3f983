@file:JvmName("BackHandlerKt")
@file:Suppress("DEPRECATION")
package androidx.activity.compose

import androidx.compose.runtime.Composable

/** Stand-in for androidx.activity.compose.BackHandler: Compose Multiplatform's own back handler. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    androidx.compose.ui.backhandler.BackHandler(enabled, onBack)
}
