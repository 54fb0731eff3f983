package app.keys2

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderCardOpActivity

/**
 * The card operation screen CardOpLoader shows: what the caller asked for, the card's PIN (handed
 * to the activity as it is typed), the reader status and error, "use USB" when a reader is attached
 * (CardOpAction 3) and Cancel (CardOpAction 2).
 */
@Composable
fun CardOpScreen(activity: ProviderCardOpActivity, apiIntent: Intent?, cardType: String, request: PendingOp) {
    val pin = remember { mutableStateOf(activity.pin) }
    Column(Modifier.padding(24.dp)) {
        Text(cardType, style = MaterialTheme.typography.titleLarge)
        Text(
            text = when (request.action) {
                "org.openintents.ssh.action.SIGN" -> stringResource(R.string.ssh_cardop_body)
                "org.openintents.openpgp.action.DECRYPT_VERIFY",
                "org.openintents.openpgp.action.DECRYPT_METADATA" -> stringResource(R.string.provider_cardop_body_decrypt)
                else -> stringResource(R.string.provider_cardop_body_sign)
            },
            modifier = Modifier.padding(vertical = 12.dp),
        )
        OutlinedTextField(
            value = pin.value,
            onValueChange = { pin.value = it; activity.pin = it; activity.errorText.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !activity.busy.value,
            label = { Text(stringResource(R.string.provider_cardop_pin_hint)) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
        )
        activity.statusText.value?.let { Text(it, Modifier.padding(top = 12.dp)) }
        activity.errorText.value?.let { Text(it, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }
        // A reader on USB (looked up again at each attach, which counts an attempt) can run the
        // operation instead of a tap (CardOpAction 3).
        val usbReader = remember(activity.attemptCount.value) { activity.cardSession?.findDevice() }
        if (usbReader != null) {
            TextButton(onClick = { CardOpAction(activity, 3).invoke() }, enabled = !activity.busy.value) {
                Text(stringResource(R.string.provider_cardop_use_usb))
            }
        }
        TextButton(onClick = { CardOpAction(activity, 2).invoke() }) { Text(stringResource(android.R.string.cancel)) }
    }
}
