package app.cardscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.keyscan.ui.AppUtils

/** Route `card_scan`: the card scan screen; its five card actions open the other card routes. */
@Composable
fun CardScanRoute(
    onBack: () -> Unit,
    onKeygen: () -> Unit,
    onPinChange: () -> Unit,
    onManagement: () -> Unit,
    onSign: () -> Unit,
    onDecrypt: () -> Unit,
) = AppUtils.CardScanScreen(onBack, onKeygen, onPinChange, onManagement, onSign, onDecrypt, currentComposer, 0)
