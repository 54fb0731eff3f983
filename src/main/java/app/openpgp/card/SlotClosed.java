/*
 * Defines a stateless OpenPgpCardHelper case with one shared instance, CLOSED.
 */
package app.openpgp.card;

public final class SlotClosed extends OpenPgpCardHelper {

    public static final SlotClosed CLOSED = new SlotClosed();
}
