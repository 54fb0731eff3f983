package card

// Card errors the key detail view model (app/keydetail/KeyDetailViewModel.kt) tells apart when a
// card operation (move to card, certify or sign with a card key) fails.

/** The user PIN (PW1) was refused; [retriesLeft] tries remain. */
class WrongUserPinException(val retriesLeft: Int) :
    app.openpgp.card.CardException("Wrong user PIN \u2014 $retriesLeft tries left")

/** Every key slot of the card already holds a key, so nothing can be moved onto it. */
class CardSlotsOccupiedException : app.openpgp.card.CardException("All key slots of the card are in use")

/** The card cannot do this operation; [reason] says why (shown in parentheses). */
class UnsupportedCardOperationException(val reason: String) :
    app.openpgp.card.CardException("Unsupported card operation: $reason")
