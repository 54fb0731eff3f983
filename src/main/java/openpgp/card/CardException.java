package openpgp.card;

/**
 * Base of every card failure: [CardMovedException], [CardIoException], [CardLinkException],
 * [WrongPinException] and [WrongAdminPinException].
 */
public abstract class CardException extends Exception {
    /**
     * Checked; subclasses pass their message and optional cause straight through.
     */
    public CardException(String message, Throwable cause) {
        super(message, cause);
    }
}
