package app.crypto

import androidx.compose.material3.ExperimentalMaterial3Api
import kotlin.jvm.functions.Function0
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardScreens
import app.card.ui.ScanCardContent
import app.card.ui.SuccessHolder
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.OpenPgpCardHelper
import com.zaldavia.android.MainActivity

/**
 * Route `card_sign`: the card sign screen, a scaffold around [ScanCardContent] (the text and PIN
 * fields; the armored signature the card made); the activity's reader runs the card work.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardSignRoute(onBack: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? MainActivity
    val token = remember { Any() }
    val reader = activity?.getReaderState() ?: CardLinkAvailability.UNAVAILABLE
    val resultState = remember { mutableStateOf<Any?>(SuccessHolder) }
    val textState = remember { mutableStateOf("") }
    // With "Remember the card PIN" on, a PIN the card accepted a while ago is filled in.
    val pinState = remember { mutableStateOf(OpenPgpCardHelper.getCachedPin() ?: "") }
    DisposableEffect(activity, token) {
        if (activity != null) ActivityEffectFactory(activity, token, 1).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    val enabled = textState.value.isNotEmpty() && pinState.value.length >= 6
    val clipboard = LocalClipboardManager.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.SignTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.SignBack() } },
            )
        },
    ) { padding ->
        ScanCardContent(activity, reader, resultState, clipboard, onBack as Function0<*>, enabled, context, token, textState, pinState)
            .invoke(padding, currentComposer, 0)
    }
}
