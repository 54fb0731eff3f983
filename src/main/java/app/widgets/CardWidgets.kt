package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.ui.MessageWithButton
import app.card.ui.NoReaderScreen
import com.zaldavia.android.R

// The card screens' status pieces under the names this version's screens use.

/** The NFC icon of the card screens. */
val NfcIcon: ImageVector get() = app.card.ui.NfcIcon

/** An icon over a message, with a progress indicator while [working]. */
@Composable
fun CardStatusText(icon: ImageVector, text: String, working: Boolean = false) = NoReaderScreen(icon, text, working)

/** A failure [message] with a button that dismisses it. */
@Composable
fun FailedBlock(message: String, onDismiss: () -> Unit) = MessageWithButton(message, onDismiss)

/** The PIN change's success message and its done button ([onDone]). */
@Composable
fun PinChangedText(onDone: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.card_pin_change_success))
        Button(onClick = onDone) { Text(stringResource(R.string.card_pin_change_done)) }
    }
}
