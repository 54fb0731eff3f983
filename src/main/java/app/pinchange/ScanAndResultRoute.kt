package app.pinchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.shared.PgpHelpers

/** Route `card_pin_change`: the change-PIN screen; [onCardRead] runs once the PIN is changed. */
@Composable
fun ScanAndResultRoute(onBack: () -> Unit, onCardRead: () -> Unit) =
    PgpHelpers.ChangePinScreen(onBack, onCardRead, currentComposer, 0)
