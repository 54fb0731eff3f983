package app.pairing3

/**
 * A message of the sealed pairing session, as read from its JSON: [InfoMessage] (the peer's name
 * and what it accepts), [OfferMessage] (the items on offer), [AnswerMessage] (the ids accepted),
 * [ResultMessage] (how one item went).
 */
internal abstract class PairMessage
