package openpgp.card;

/**
 * Card-link input/output failure with a message and an optional cause.
 */
public final class CardIoException extends CardException {
    public static final int DEFAULT_CODE = 0;

    /**
     * message and cause pass straight to CardException; cause may be null.
     */
    public CardIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
