package app.card.ui

import app.openpgp.card.CardDecryptResult
import app.openpgp.card.CardEvent
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.Transport
import com.zaldavia.android.MainActivity

// The names this version's card screens read the reader state and the card results by.

/** A card can be reached (USB or NFC ready). */
val CardLinkAvailability.isAvailable: Boolean get() = hasAnyTransport()

/** The transport a card would be reached by, USB before NFC; null when none is ready. */
val CardLinkAvailability.transport: Transport? get() = preferredTransport()

/** How a card can be reached ([app.openpgp.card.NfcDisabled] when NFC is switched off). */
val CardLinkAvailability.nfcState: CardEvent get() = resolveMode()

/** The decrypted bytes of a message decrypted on the card. */
val CardDecryptResult.bytes: ByteArray get() = data

/**
 * Runs [action] on the card the activity's reader meets next for [cardControlToken] and hands its
 * result to [uiCallback] ([MainActivity.startNfcScan]); false when no reader could start.
 */
fun MainActivity.runCardAction(action: (OpenPgpCard) -> Any?, cardControlToken: Any?, uiCallback: (Result<Any?>) -> Unit): Boolean =
    startNfcScan(action, cardControlToken, uiCallback)
