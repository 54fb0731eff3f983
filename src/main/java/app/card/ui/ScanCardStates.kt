package app.card.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.openpgp.card.CardEvent
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.Transport
import com.zaldavia.android.R

// The names the card sign screen (ScanCardContent) gives the states that the sign action
// (CardOperationAction's sign kind) and its callback (CardResultCallback kind 4) set, its action,
// its labels and the reader state it reads.

/** Any state of the sign screen. */
typealias ScanDisplayState = Any

/** The card is signing: the hold-card prompt with progress. */
typealias ResultHolder = Signing

/** The armored signature the card made, shown with copy, sign again and done. */
typealias ErrorHolder = ArmoredResult

/** Signing failed; its message says why, with a button back to the form. */
typealias InfoHolder = SignFailed

/** The sign form: the text and PIN fields and the sign button (the screen's first state). */
object SuccessHolder

/** The sign button's action: signs the first field's text with the second field as PIN. */
typealias ButtonHandler = CardOperationAction

/** The sign form's field labels and the sign button's content. */
object ExchangeSection {
    val titleFieldLabel: @Composable () -> Unit = { CardScreens.SignMessageLabel() }
    val subtitleFieldLabel: @Composable () -> Unit = { CardScreens.SignPinLabel() }
    val signButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.card_sign_button)) }
}

/** A card can be reached (USB or NFC ready). */
fun CardLinkAvailability.isReady(): Boolean = hasAnyTransport()

/** The transport a card would be reached by, USB before NFC; null when none is ready. */
fun CardLinkAvailability.transport(): Transport? = preferredTransport()

/** How a card can be reached ([app.openpgp.card.NfcDisabled] when NFC is switched off). */
fun CardLinkAvailability.status(): CardEvent = resolveMode()
