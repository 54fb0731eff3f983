package app.card.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

// The card screens' shared status views (no reader, working, failure, decrypted text).

/** Icon of the NFC transport (hold the card to the phone). */
val NfcIcon: ImageVector get() = Icons.Filled.Nfc

/** Icon of the USB transport (a card reader plugged in). */
val UsbIcon: ImageVector get() = Icons.Filled.Usb

/** A centered [icon] over [text]; with [working] a progress indicator below (the card is being read). */
@Composable
fun NoReaderScreen(icon: ImageVector, text: String, working: Boolean = false) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(64.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(16.dp))
        Text(text, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        if (working) {
            Spacer(Modifier.height(16.dp))
            CircularProgressIndicator()
        }
    }
}

/** A failure [message] with a button running [onClick] (back to the form). */
@Composable
fun MessageWithButton(message: String, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onClick) { Text(stringResource(R.string.common_button_back)) }
    }
}

/** The decrypted [plaintext] with copy, decrypt-again and done buttons. */
@Composable
fun PlaintextResult(plaintext: String, onCopy: () -> Unit, onAgain: () -> Unit, onDone: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text(plaintext, style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace))
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onCopy) { Text(stringResource(R.string.common_button_copy)) }
            OutlinedButton(onClick = onAgain) { Text(stringResource(R.string.common_button_back)) }
            Button(onClick = onDone) { Text(stringResource(R.string.common_button_done)) }
        }
    }
}
