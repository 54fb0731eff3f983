package openpgp.card;

import android.nfc.TagLostException;

/**
 * The card left the reader's field during an exchange.
 */
public final class CardMovedException extends CardException {

    /**
     * Bit 1 of {@code mask} replaces {@code message} with the default text, bit 2 drops {@code cause}.
     */
    public CardMovedException(String message, TagLostException cause, int mask) {
        // Example: mask 3 gives the default text and a null cause; mask 0 keeps both arguments.
        super((mask & 1) != 0 ? "Card moved away \u2014 hold it still and try again" : message, (mask & 2) != 0 ? null : cause);
    }
}
