/*
 * Shows the card decrypt screen. It keeps a token, the message and PIN texts and the screen state
 * across recompositions, and registers the activity's effect for that token. It then hands all of
 * it to CardScreenContent, whose returned function is invoked with the scaffold padding. Decrypt
 * is enabled only for a non-blank message and a PIN of at least six characters.
 */
package app.carddecrypt

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.card.CardScreenContent
import app.card.DecryptIdle
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardScreens
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.OpenPgpCardHelper
import app.usb.UsbDeviceMonitor
import com.zaldavia.android.MainActivity
import functional.Callback
import com.zaldavia.android.R

/**
 * Route `card_decrypt`: the card decrypt screen, a scaffold around [CardScreenContent] (message and
 * PIN fields, the card's answer); the activity's reader runs the card work for this screen's token.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardDecryptRoute(onBack: () -> Unit) {
    val context = LocalContext.current
    // This is null when the screen is hosted outside MainActivity. The reader state then falls
    // back to UNAVAILABLE, and no effect is registered.
    val activity = context as? MainActivity
    // A fresh object whose identity survives recomposition. It keys the effect below and
    // identifies this screen's card work to the activity.
    val token = remember { Any() }
    val reader = activity?.getReaderState() ?: CardLinkAvailability.UNAVAILABLE
    // Typed Any? so the shared screen content can store any of its states here; it starts at
    // DecryptIdle.
    val state = remember { mutableStateOf<Any?>(DecryptIdle) }
    // Stored as Any? but read back with a cast to String below, so putting anything other than a
    // String here would throw during composition.
    val messageState: MutableState<Any?> = remember { mutableStateOf("") }
    // With "Remember the card PIN" on, a PIN the card accepted a while ago is filled in.
    val pinState: MutableState<Any?> = remember { mutableStateOf(OpenPgpCardHelper.getCachedPin() ?: "") }
    // Without an activity reader, a new UsbDeviceMonitor with a no-op callback is made and kept
    // for as long as the context stays the same.
    val usbHelper = remember(context) { activity?.getReader() ?: UsbDeviceMonitor(context, object : Callback { override fun invoke(): Any = Unit }) }
    // Keyed by activity and token, so the kind 0 effect is set up once per screen instance and
    // disposed when the screen leaves.
    DisposableEffect(activity, token) {
        if (activity != null) ActivityEffectFactory(activity, token, 0).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    // Worked cases: PIN "12345" (length 5) leaves decrypt disabled, PIN "123456" enables it, and a
    // message of only spaces disables it.
    val enabled = (messageState.value as String).isNotBlank() && (pinState.value as String).length >= 6
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.DecryptTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.ScanBack() } },
            )
        },
    ) { padding ->
        CardScreenContent(
            reader, state, LocalClipboardManager.current, onBack, enabled, context, usbHelper,
            stringResource(R.string.card_usb_no_reader), activity, token, messageState, pinState,
        )(padding)
    }
}
