package openpgp.card;

/**
 * Card-link failure carrying a message and an optional cause.
 */
public final class CardLinkException extends CardException {
    /**
     * message and cause pass straight to CardException; cause may be null.
     */
    public CardLinkException(String message, Throwable cause) {
        super(message, cause);
    }
}
