package app.pinchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/*
 * Interim (q1): the route card_pin_change of appNavGraph until its screen (app/pinchange/ScanAndResultRoute.kt, helper q2) is in the build;
 * until then the route goes straight back. Drop this file when app/pinchange/ScanAndResultRoute.kt compiles.
 */
@Composable
fun ScanAndResultRoute(onBack: () -> Unit, onCardRead: () -> Unit) {
    LaunchedEffect(Unit) { onBack() }
}
