/*
 * Draws the PIN change screen for a security card by switching on the UiState held in cardState.
 * While the card works it shows a transport-specific progress message. Afterwards it shows a
 * success text or a dismissible failure block, and in the entry state it shows three masked PIN
 * fields and a submit button. The button builds a CardOperationAction of kind 0 over the same
 * cardState, so a press moves the state to Loading and the CardResultCallback later moves it to
 * PinChanged or PinChangeFailed. The caller owns the inputs, the hint flags and the enabled flag.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.actions.StateAction
import openpgp.card.CardStatus
import app.card.CardTransport
import app.card.NfcDisabled
import app.icons.NfcOffIcon
import app.icons.UsbIcon
import app.batchsave.ValueSetter
import app.widgets.CardStatusText
import app.widgets.FailedBlock
import app.widgets.NfcIcon
import app.widgets.PinChangedText
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * The unchecked cast lets the MutableState<UiState> be handed to CardOperationAction, which takes
 * MutableState<Any?>. The action and its callback then store Loading and the result states into
 * the same holder that this function reads.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CardScreenContent(
    activity: MainActivity?,
    cardStatus: CardStatus,
    cardState: MutableState<UiState>,
    onChange: () -> Unit,
    showFirstHint: Boolean,
    showSecondHint: Boolean,
    actionEnabled: Boolean,
    token: Any,
    context: Context,
    pinInput: MutableState<String>,
    confirmInput: MutableState<String>,
    repeatInput: MutableState<String>,
    padding: PaddingValues,
) {
    // The caller's padding is applied first and then a fixed 24dp side margin; the short status
    // views sit centered.
    Box(
        modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Card content needs both an activity to run actions and an available card. If either is
        // missing, the NFC notice below is shown, even when only the activity is absent.
        if (activity != null && cardStatus.isAvailable) {
            // Any state not matched by these four branches draws nothing inside the box.
            when (val currentState = cardState.value) {
                is Loading -> CardStatusText(
                    if (cardStatus.transport == CardTransport.USB) UsbIcon else NfcIcon,
                    if (cardStatus.transport == CardTransport.USB) {
                        // Only USB transport gets the working text; any other transport asks the
                        // user to hold the card.
                        stringResource(R.string.card_usb_working)
                    } else {
                        stringResource(R.string.card_pin_change_hold_card)
                    },
                    true,
                )
                is PinChanged -> PinChangedText(onChange)
                is PinChangeFailed -> FailedBlock(
                    message = currentState.message,
                    onDismiss = remember { StateAction(cardState, 13) },
                )
                is PinEntry -> {
                    // Vertical scrolling keeps all three fields and the button reachable when the
                    // available height is short.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(vertical = 24.dp),
                    ) {
                        Text(
                            stringResource(R.string.card_pin_change_intro),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(20.dp))
                        // pinInput becomes the first argument of CardPinAction when the button
                        // runs; the labels come from PinChangeSlots.
                        OutlinedTextField(
                            value = pinInput.value,
                            onValueChange = remember { ValueSetter(pinInput, 20) }::invoke,
                            modifier = Modifier.fillMaxWidth(),
                            label = PinChangeSlots.pinLabel,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                        )
                        Spacer(Modifier.height(12.dp))
                        // showFirstHint both adds the error text under this field and marks it as
                        // an error, so the two always appear together.
                        OutlinedTextField(
                            value = confirmInput.value,
                            onValueChange = remember { ValueSetter(confirmInput, 21) }::invoke,
                            modifier = Modifier.fillMaxWidth(),
                            label = PinChangeSlots.confirmLabel,
                            supportingText = if (showFirstHint) PinChangeSlots.confirmError else null,
                            isError = showFirstHint,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                        )
                        Spacer(Modifier.height(12.dp))
                        // repeatInput is only shown and edited here; it is not passed to
                        // CardOperationAction, and its error display follows showSecondHint.
                        OutlinedTextField(
                            value = repeatInput.value,
                            onValueChange = remember { ValueSetter(repeatInput, 22) }::invoke,
                            modifier = Modifier.fillMaxWidth(),
                            label = PinChangeSlots.repeatLabel,
                            supportingText = if (showSecondHint) PinChangeSlots.repeatError else null,
                            isError = showSecondHint,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                        )
                        Spacer(Modifier.height(24.dp))
                        // The action copies actionEnabled when it is built, so the flag must be a
                        // remember key or a click would use a stale value. pinInput and
                        // confirmInput are read at click time, so they need no key.
                        Button(
                            onClick = remember(activity, actionEnabled, token, context) {
                                // Kind 0 selects the PIN change path with callback kind 2.
                                CardOperationAction(
                                    activity,
                                    actionEnabled,
                                    cardState as MutableState<Any?>,
                                    token,
                                    pinInput,
                                    confirmInput,
                                    context,
                                    0,
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = actionEnabled,
                            content = PinChangeSlots.submitContent,
                        )
                    }
                }
            }
        } else {
            CardStatusText(
                NfcOffIcon,
                stringResource(
                    if (cardStatus.nfcState == NfcDisabled) {
                        // A disabled NFC radio gets its own message; every other unavailable case
                        // shares the generic one.
                        R.string.card_scan_nfc_disabled
                    } else {
                        R.string.card_scan_nfc_unavailable
                    },
                ),
            )
        }
    }
}
