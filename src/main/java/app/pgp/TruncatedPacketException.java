/*
 * Checked exception with a fixed truncated-packet message.
 */
package app.pgp;

public final class TruncatedPacketException extends Exception {
    public TruncatedPacketException() {
        super("truncated packet");
    }
}
