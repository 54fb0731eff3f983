package app.card.ui

// The states of this version's card screens (CardScreenContent, the PIN change screen, and
// CardOperationAction / CardResultCallback) that the first commit names but lacks.

/** The PIN change screen's state: [PinEntry], [Loading], [PinChanged] or [PinChangeFailed]. */
abstract class UiState

/** The card is being worked on (the hold-card prompt with progress). */
object Loading : UiState()

/** The PIN fields and the change button (the screen's first state). */
object PinEntry : UiState()

/** The card took the new PIN. */
object PinChanged : UiState()

/** The card refused the change; [message] says why. */
data class PinChangeFailed(val message: String) : UiState()

/** The card is signing (CardOperationAction's sign kind). */
object Signing : UiState()

/** Signing on the card failed; [message] says why. */
data class SignFailed(val message: String) : UiState()

/** Reading the card failed (CardResultCallback kind 3, beside [Found]). */
data class ImportError(val message: String) : CardLookupResult()
