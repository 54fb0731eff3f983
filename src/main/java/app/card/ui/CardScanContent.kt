/*
 * Shows the card decryption screen inside a centred, padded box. It first checks whether the card
 * link can be used, then picks a view from scanState: a progress status, the decrypted text, an
 * error, or the idle form. The idle form writes the message into introState and the PIN into
 * resultState. The decrypt button's handler is a DecryptClick that is given those same state
 * holders along with scanState, so it can read what was typed and move the screen into a new
 * state. The result and error views both set scanState back to DecryptIdle, which shows the form
 * again.
 */
package app.card.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import artwork.TapCardIcon
import openpgp.card.CardLinkAvailability
import cardlink.CardTransport
import cardlink.NfcDisabled
import cardlink.UsbPermissionRequired
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import components.CardErrorMessage
import openpgp.card.CardStatus
import components.DecryptedMessage
import icons.NfcIcon
import icons.UsbIcon
import usb.UsbPermissionManager

/**
 * The MutableState fields are shared with the caller and with DecryptClick, so a write to any of
 * them from outside makes this content recompose.
 */
class CardScanContent(
    val reader: CardLinkAvailability,
    val scanState: MutableState<DecryptState>,
    val viewModel: ClipboardManager,
    val onDismiss: () -> Unit,
    val canOpenSettings: Boolean,
    val context: Context,
    val navigator: UsbPermissionManager,
    val packageName: String,
    val activity: MainActivity,
    val owner: Any,
    val introState: MutableState<String>,
    val resultState: MutableState<String>
) {
    /**
     * Because of operator invoke, an instance can be called like a composable function with the
     * scaffold padding. That padding is applied first, then 24dp on each side.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The order of these checks matters. A missing USB permission shows its own message
            // even if isAvailable is false. Disabled NFC is checked before the general
            // availability test, so it gets a specific message instead of the generic unavailable
            // one.
            if (reader.state == UsbPermissionRequired) {
                CardStatus(UsbIcon.vector(), stringResource(R.string.card_scan_usb_permission))
            } else if (reader.state == NfcDisabled) {
                CardStatus(NfcIcon.vector(), stringResource(R.string.card_scan_nfc_disabled))
            } else if (!reader.isAvailable) {
                CardStatus(NfcIcon.vector(), stringResource(R.string.card_scan_nfc_unavailable))
            } else {
                // Reading scanState.value during composition subscribes to it, so any write to it
                // redraws this branch. Binding it to state lets each branch smart-cast and reach
                // plaintext or message.
                when (val state = scanState.value) {
                    is DecryptInProgress -> {
                        // Only the transport decides the wording: USB gets the USB icon and the
                        // working text, and every other transport gets the tap icon and the
                        // hold-card text. The trailing true is passed only in this branch.
                        CardStatus(
                            if (reader.transport == CardTransport.USB) UsbIcon.vector() else TapCardIcon.vector(),
                            if (reader.transport == CardTransport.USB) {
                                stringResource(R.string.card_usb_working)
                            } else {
                                stringResource(R.string.card_decrypt_hold_card)
                            },
                            true
                        )
                    }
                    is PlaintextResult -> {
                        // Copy wraps the plaintext in an AnnotatedString for viewModel.setText.
                        // Going back sets DecryptIdle, but introState and resultState are not
                        // cleared here, so the form comes back still filled in.
                        DecryptedMessage(
                            state.plaintext,
                            { viewModel.setText(AnnotatedString(state.plaintext)) },
                            { scanState.value = DecryptIdle },
                            onDismiss
                        )
                    }
                    is ImportError -> {
                        // Dismissing the error also returns to DecryptIdle, with the typed message
                        // and PIN left in place.
                        CardErrorMessage(state.message, { scanState.value = DecryptIdle })
                    }
                    is DecryptIdle -> {
                        // The column scrolls so that a long pasted message does not push the
                        // button off screen. Because the padding comes after verticalScroll, it
                        // scrolls along with the content.
                        Column(
                            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 24.dp)
                        ) {
                            Text(
                                stringResource(R.string.card_decrypt_intro),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(Modifier.height(20.dp))
                            // The message field reads from introState and writes every edit back
                            // to it. It uses a monospace font and shows at least four lines.
                            OutlinedTextField(
                                value = introState.value,
                                onValueChange = { introState.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                                label = { Text(stringResource(R.string.card_decrypt_message_label)) },
                                minLines = 4
                            )
                            Spacer(Modifier.height(12.dp))
                            // The PIN lives in resultState. It is masked on screen, uses the
                            // password keyboard and stays on one line.
                            OutlinedTextField(
                                value = resultState.value,
                                onValueChange = { resultState.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.card_decrypt_pin_label)) },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                singleLine = true
                            )
                            Spacer(Modifier.height(24.dp))
                            // The handler is rebuilt only when one of the listed keys changes. It
                            // receives the state holders themselves rather than their current
                            // values, so text typed after it was built can still be reached
                            // through them.
                            val onDecrypt = remember(canOpenSettings, context, reader, navigator, packageName, activity, owner) {
                                DecryptClick(
                                    canOpenSettings, scanState, reader, context, navigator, packageName, activity,
                                    owner, introState, resultState
                                )
                            }
                            // Passing onDecrypt as onClick means DecryptClick is a () -> Unit. The
                            // button is enabled only while canOpenSettings is true.
                            Button(onDecrypt, Modifier.fillMaxWidth(), enabled = canOpenSettings) {
                                Text(stringResource(R.string.card_decrypt_button))
                            }
                        }
                    }
                }
            }
        }
    }
}
