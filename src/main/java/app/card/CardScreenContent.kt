/*
 * Renders the body of the card decrypt screen inside the scaffold's padding. Reader checks come
 * first: a USB permission failure, disabled NFC or a missing transport each show a NoReaderScreen
 * and hide the form. Otherwise the DecryptMode in state picks one of four screens: a working
 * indicator, the plaintext, an error, or the idle form. The idle form writes into messageState and
 * pinState. Its button runs a UsbPermissionAction that reads both states and moves state to
 * Scanning. The result and error screens set state back to DecryptIdle, which closes the loop.
 */
package app.card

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
import app.card.ui.MessageWithButton
import app.card.ui.NfcIcon
import app.card.ui.NoReaderScreen
import app.card.ui.PlaintextResult
import app.card.ui.UsbIcon
import app.icons.NfcOffIcon
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.Failure
import app.openpgp.card.NfcDisabled
import app.openpgp.card.Transport
import app.usb.UsbDeviceMonitor
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/** Scaffold content of the card decrypt screen. */
class CardScreenContent(val cardInfo: CardLinkAvailability, val state: MutableState<Any?>, val clipboardManager: ClipboardManager, val action: () -> Unit, val enabled: Boolean, val context: Context, val usbHelper: UsbDeviceMonitor, val message: String, val activity: MainActivity?, val payload: Any, val messageState: MutableState<Any?>, val pinState: MutableState<Any?>) {
    /**
     * Called with the scaffold's inner padding. It recomposes whenever any MutableState it reads
     * changes, and state is read on every path past the reader checks.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The scaffold insets are applied first and the 24dp side margin is added inside them.
        // Centering puts short status screens in the middle, and the idle form fills the box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The branches are tested in order, so a Failure mode shows the USB permission message
            // even when a transport exists. NfcDisabled is only considered after that.
            when {
                cardInfo.resolveMode() == Failure -> NoReaderScreen(
                    UsbIcon,
                    stringResource(R.string.card_scan_usb_permission),
                )

                cardInfo.resolveMode() == NfcDisabled -> NoReaderScreen(
                    NfcOffIcon,
                    stringResource(R.string.card_scan_nfc_disabled),
                )

                // Reached only when the mode is neither Failure nor NfcDisabled. Having no
                // transport at all is treated like unavailable NFC.
                !cardInfo.hasAnyTransport() -> NoReaderScreen(
                    NfcOffIcon,
                    stringResource(R.string.card_scan_nfc_unavailable),
                )

                else                        -> {
                    // The cast fails on null or on any value that is not a DecryptMode, so state
                    // must be seeded with one, such as DecryptIdle. The copy lambda is remembered
                    // with clipboardManager and value as keys, so a new plaintext gets a fresh
                    // lambda. The reset lambdas have no keys and keep the first state they
                    // captured.
                    when (val value = state.value as DecryptMode) {
                        is ContactScanState.Scanning -> NoReaderScreen(
                            if (cardInfo.preferredTransport() == Transport.USB) UsbIcon else NfcIcon,
                            if (cardInfo.preferredTransport() == Transport.USB) {
                                // The USB text is chosen only when USB is the preferred transport.
                                // NFC and a missing preference both fall through to the hold-card
                                // prompt.
                                stringResource(R.string.card_usb_working)
                            } else {
                                stringResource(R.string.card_decrypt_hold_card)
                            },
                            true,
                        )

                        is DecryptResult -> PlaintextResult(
                            value.plaintext,
                            remember(clipboardManager, value) {
                                { clipboardManager.setText(AnnotatedString(value.plaintext)) }
                            },
                            remember { { state.value = DecryptIdle } },
                            action,
                        )

                        is FailedDecrypt -> MessageWithButton(
                            value.message,
                            remember { { state.value = DecryptIdle } },
                        )

                        is DecryptIdle -> {
                            // Scrolls vertically so a long pasted message cannot push the PIN
                            // field and button off screen.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                                    .padding(vertical = 24.dp),
                            ) {
                                Text(
                                    text = stringResource(R.string.card_decrypt_intro),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Spacer(Modifier.height(20.dp))
                                // Bound to messageState, which must hold a String here or the cast
                                // fails. Every keystroke is written back to it, and the four-line
                                // monospace field suits pasted armored text.
                                OutlinedTextField(
                                    value = messageState.value as String,
                                    onValueChange = remember { { text: String -> messageState.value = text } },
                                    modifier = Modifier.fillMaxWidth(),
                                    textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                                    label = { Text(stringResource(R.string.card_decrypt_message_label)) },
                                    minLines = 4,
                                )
                                Spacer(Modifier.height(12.dp))
                                // The PIN is masked and gets a password keyboard. Like the message
                                // field, it writes straight into its state, which must hold a
                                // String.
                                OutlinedTextField(
                                    value = pinState.value as String,
                                    onValueChange = remember { { pin: String -> pinState.value = pin } },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text(stringResource(R.string.card_pin_label)) },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                    visualTransformation = PasswordVisualTransformation(),
                                    singleLine = true,
                                )
                                Spacer(Modifier.height(24.dp))
                                // The keys leave out state, messageState and pinState. This works
                                // because the action reads their values only when clicked, so the
                                // text typed at that moment is used.
                                Button(
                                    onClick = remember(enabled, context, cardInfo, usbHelper, message, activity, payload) {
                                        // UsbPermissionAction is itself a () -> Unit, so the
                                        // remembered instance serves directly as the click
                                        // handler.
                                        UsbPermissionAction(
                                            enabled,
                                            state,
                                            cardInfo,
                                            context,
                                            usbHelper,
                                            message,
                                            activity,
                                            payload,
                                            messageState,
                                            pinState,
                                        )
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = enabled,
                                ) {
                                    // With enabled false the button is greyed out, and the action
                                    // also returns early on its own check.
                                    Text(stringResource(R.string.card_decrypt_button))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
