package app.crypto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/*
 * Interim (q1): the route card_sign of appNavGraph until its screen (app/crypto/CardSignRoute.kt, helper q2) is in the build;
 * until then the route goes straight back. Drop this file when app/crypto/CardSignRoute.kt compiles.
 */
@Composable
fun CardSignRoute(onBack: () -> Unit) {
    LaunchedEffect(Unit) { onBack() }
}
