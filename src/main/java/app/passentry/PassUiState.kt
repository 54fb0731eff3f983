package app.passentry

/**
 * State of the pass entry screen; PassScreen shows one screen per state. The results are
 * [PassEntryShown] (decrypted content), [PassEntryFailed] and [PassphraseNeeded].
 */
abstract class PassUiState

/** The entry is locked behind the gate (biometric or app lock) until the user unlocks it. */
object LoadingState : PassUiState()

/** Decrypting: nothing to show yet. */
object BlankState : PassUiState()

/** Waiting for the smart card to be tapped. */
object TapCardState : PassUiState()

/** Only a card-backed key can decrypt: asks for the card PIN. */
object IdleState : PassUiState()
