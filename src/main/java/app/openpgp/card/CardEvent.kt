package app.openpgp.card

/**
 * How a card can be reached right now, as [CardLinkAvailability.resolveMode] decides it (first
 * match wins): the USB reader is ready ([EcdsaPublicKey]); a USB reader is attached but not yet
 * allowed ([Failure]); NFC is on and USB is possible too ([BatchItem]); NFC only ([TapNow]); NFC is
 * switched off ([NfcDisabled]); USB host without a reader ([PinSetupTask]); no way at all
 * ([ComposableBody]). The object names are the ones the first commit's callers use.
 */
sealed interface CardEvent

object EcdsaPublicKey : CardEvent
object Failure : CardEvent
object BatchItem : CardEvent
object TapNow : CardEvent
object NfcDisabled : CardEvent
object PinSetupTask : CardEvent
object ComposableBody : CardEvent
