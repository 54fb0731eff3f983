package app.pinchange

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardScreenContent
import app.card.ui.CardScreens
import app.card.ui.PinEntry
import app.card.ui.UiState
import app.openpgp.card.CardLinkAvailability
import com.zaldavia.android.MainActivity

/**
 * Route `card_pin_change`: the change-PIN screen as the first commit's `PgpHelpers.ChangePinScreen`
 * builds it (that file stays on the list): the current, new and repeated PIN, checked as there (a
 * new PIN of 6 to 127 characters, the repeat equal to it), around [CardScreenContent]; the
 * activity's reader runs the change for this screen's token. [onCardRead] runs once the PIN is
 * changed and its done button is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanAndResultRoute(onBack: () -> Unit, onCardRead: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? MainActivity
    val token = remember { Any() }
    val reader = activity?.getReaderState() ?: CardLinkAvailability.UNAVAILABLE
    val currentPin = remember { mutableStateOf("") }
    val newPin = remember { mutableStateOf("") }
    val confirmPin = remember { mutableStateOf("") }
    val step = remember { mutableStateOf<UiState>(PinEntry) }
    val tooShort = newPin.value.isNotEmpty() && newPin.value.length < 6
    val mismatch = confirmPin.value.isNotEmpty() && confirmPin.value != newPin.value
    val canSubmit = currentPin.value.isNotEmpty() && newPin.value.length in 6 until 128 && confirmPin.value == newPin.value
    DisposableEffect(activity, token) {
        if (activity != null) ActivityEffectFactory(activity, token, 3).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.PinChangeTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.PinChangeBack() } },
            )
        },
    ) { padding ->
        CardScreenContent(
            activity, reader, step, onCardRead, tooShort, mismatch, canSubmit, token, context,
            currentPin, newPin, confirmPin, padding,
        )
    }
}
