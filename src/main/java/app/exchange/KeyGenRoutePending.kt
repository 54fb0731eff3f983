package app.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/*
 * Interim (q1): the route card_keygen of appNavGraph until its screen (app/exchange/KeyGenRoute.kt, helper q2) is in the build;
 * until then the route goes straight back. Drop this file when app/exchange/KeyGenRoute.kt compiles.
 */
@Composable
fun KeyGenRoute(onBack: () -> Unit, onKeygenComplete: () -> Unit) {
    LaunchedEffect(Unit) { onBack() }
}
