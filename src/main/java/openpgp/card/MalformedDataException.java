/*
 * Checked exception carrying only a message, never a cause.
 */
package openpgp.card;

public final class MalformedDataException extends Exception {
    public MalformedDataException(String message) {
        super(message);
    }
}
