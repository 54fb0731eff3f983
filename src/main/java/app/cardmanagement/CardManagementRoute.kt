package app.cardmanagement

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardScreenMode
import app.card.ui.CardScreenReady
import app.card.ui.CardScreens
import app.card.ui.KeyScreenContent
import com.zaldavia.android.MainActivity

/**
 * Route `card_management`: change the admin PIN, unblock the user PIN with the admin PIN, or
 * reset the card, a scaffold around the management column of [KeyScreenContent]; [onDone] closes
 * the screen from its result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardManagementRoute(onBack: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? MainActivity
    val token = remember { Any() }
    val uiState = remember { mutableStateOf<Any?>(CardScreenReady) }
    val modeState = remember { mutableStateOf<Any?>(CardScreenMode.entries.first()) }
    val adminPin = remember { mutableStateOf("") }
    val newPin = remember { mutableStateOf("") }
    val confirmPin = remember { mutableStateOf("") }
    DisposableEffect(activity, token) {
        if (activity != null) ActivityEffectFactory(activity, token, 2).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.MgmtTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.MgmtBack() } },
            )
        },
    ) { padding ->
        if (activity != null) {
            KeyScreenContent(uiState, onDone, activity, token, context, adminPin.value, newPin.value, confirmPin.value, "", modeState)
                .invoke(padding, currentComposer, 0)
        }
    }
}
