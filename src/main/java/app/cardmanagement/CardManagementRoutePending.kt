package app.cardmanagement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/*
 * Interim (q1): the route card_management of appNavGraph until its screen (app/cardmanagement/CardManagementRoute.kt, helper q2) is in the build;
 * until then the route goes straight back. Drop this file when app/cardmanagement/CardManagementRoute.kt compiles.
 */
@Composable
fun CardManagementRoute(onBack: () -> Unit, onDone: () -> Unit) {
    LaunchedEffect(Unit) { onBack() }
}
