/*
 * Defines an exception type that adds an integer code to a CardException message; the constructor
 * passes null as the superclass's second argument.
 */
package app.openpgp.card;

public final class CardLinkError extends CardException {

    public final int code;

    public CardLinkError(int code, String message) {
        super(message, null);
        this.code = code;
    }

    public static final int DEFAULT_CODE = 0;
}
