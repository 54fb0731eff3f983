/*
 * Shows the card reading prompt. After the USB permission and availability checks, it picks a view
 * from scanState: waiting, a failure with retry, or a card that has been read. For a read card,
 * showDialog switches between a remove-card prompt and the card details. CardActionClick is given
 * isReady, scanState and showDialog, so it can drive the details view, the prompt and the scan
 * state. Leaving the prompt clears showDialog and restarts scanning through activity.startCardScan
 * with the same scanState.
 */
package app.card.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import openpgp.card.CardLinkAvailability
import cardlink.NfcDisabled
import cardlink.UsbPermissionRequired
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import icons.NfcIcon
import icons.UsbIcon
import app.keys3.KeyManager
import prompts.PromptCardDetails
import prompts.PromptError
import prompts.PromptRemoveCard
import prompts.PromptStatus
import prompts.PromptWaiting
import scope.AppCoroutineScope
import w1.a8_2

class CardScanPromptContent(
    val reader: CardLinkAvailability,
    val scanState: MutableState<CardReadState>,
    val activity: MainActivity,
    val cardScanner: AppCoroutineScope,
    val preferences: KeyManager,
    val deviceName: String,
    val context: Context,
    val onRetry: () -> Unit,
    val onSettings: () -> Unit,
    val onCancel: () -> Unit,
    val onHelp: () -> Unit,
    val onClose: () -> Unit,
    val showDialog: MutableState<Boolean>,
    val isReady: MutableState<Boolean>,
    val config: a8_2
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Unlike the decrypt screen, NFC being disabled only matters when isAvailable is
            // false. A NfcDisabled reader that still reports itself as available falls through to
            // the scan states.
            if (reader.state == UsbPermissionRequired) {
                PromptStatus(UsbIcon.vector(), stringResource(R.string.card_scan_usb_permission))
            } else if (!reader.isAvailable) {
                PromptStatus(
                    NfcIcon.vector(),
                    stringResource(
                        if (reader.state == NfcDisabled) {
                            R.string.card_scan_nfc_disabled
                        } else {
                            R.string.card_scan_nfc_unavailable
                        }
                    )
                )
            } else {
                when (val state = scanState.value) {
                    is CardReading -> {
                        PromptWaiting()
                    }
                    is CardReadFailed -> {
                        // RetryScanClick is kept across recompositions and is rebuilt only when
                        // activity changes.
                        PromptError(state.message, remember(activity) { RetryScanClick(scanState, activity) })
                    }
                    is CardRead -> {
                        // While showDialog is true, the card details stay hidden even though a
                        // card has been read.
                        if (showDialog.value) {
                            PromptRemoveCard(
                                remember(activity) {
                                    {
                                        // The flag is cleared before the scan restarts, so when
                                        // scanState later becomes CardRead the details are shown
                                        // rather than this prompt.
                                        showDialog.value = false
                                        activity.startCardScan(scanState)
                                    }
                                }
                            )
                        } else {
                            // The details receive the current isReady value, while CardActionClick
                            // receives the isReady holder itself. The handler is rebuilt for each
                            // new CardRead state, but config is not one of its keys.
                            PromptCardDetails(
                                state.info,
                                isReady.value,
                                remember(cardScanner, preferences, state, deviceName, context) {
                                    CardActionClick(
                                        cardScanner, isReady, preferences, state, config, deviceName, scanState,
                                        context, showDialog
                                    )
                                },
                                onRetry,
                                onSettings,
                                onCancel,
                                onHelp,
                                onClose
                            )
                        }
                    }
                }
            }
        }
    }
}
