package app.card.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

// The card keygen body's views (app/publish/PublishSheetContent.kt PaddedBody), which the first
// commit names but lacks; labels from CardScreens.

/** [icon] over [text] with progress below (waiting for the card, saving). */
@Composable
fun CardStatus(icon: ImageVector, text: String) = NoReaderScreen(icon, text, true)

/** A failure: [title] over [message], and a retry button running [onRetry] (back to the form). */
@Composable
fun CardError(title: String, message: String, onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.error)
        Text(message, textAlign = TextAlign.Center)
        Button(onClick = onRetry) { Text(stringResource(R.string.card_keygen_retry)) }
    }
}

/** The key made on the card, by [fingerprint], and a done button running [onDone]. */
@Composable
fun CardKeyCreated(fingerprint: String, onDone: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(fingerprint.chunked(4).joinToString(" "), fontFamily = FontFamily.Monospace, textAlign = TextAlign.Center)
        Button(onClick = onDone) { Text(stringResource(R.string.card_keygen_done_button)) }
    }
}

/**
 * The keygen form: name, e-mail, user PIN, admin PIN and the acknowledgement that keys made on the
 * card have no backup; generate runs [onGenerate] once a name is given and the warning is ticked.
 */
@Composable
fun CardKeygenForm(
    name: String, onName: (String) -> Unit,
    email: String, onEmail: (String) -> Unit,
    pin: String, onPin: (String) -> Unit,
    adminPin: String, onAdminPin: (String) -> Unit,
    noBackupAccepted: Boolean, onNoBackupAccepted: (Boolean) -> Unit,
    onGenerate: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(name, onName, Modifier.fillMaxWidth(), label = { CardScreens.KeygenFieldName() }, singleLine = true)
        OutlinedTextField(email, onEmail, Modifier.fillMaxWidth(), label = { CardScreens.KeygenFieldEmail() }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))
        OutlinedTextField(pin, onPin, Modifier.fillMaxWidth(), label = { CardScreens.UserPinLabel() }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
        OutlinedTextField(adminPin, onAdminPin, Modifier.fillMaxWidth(), label = { CardScreens.AdminPinLabel() }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(noBackupAccepted, onNoBackupAccepted)
            CardScreens.KeygenNoBackupBody()
        }
        Button(onClick = onGenerate, modifier = Modifier.fillMaxWidth(), enabled = name.isNotBlank() && noBackupAccepted) {
            Text(stringResource(R.string.card_keygen_generate))
        }
    }
}
