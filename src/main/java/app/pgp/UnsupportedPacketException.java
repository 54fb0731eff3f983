/*
 * Checked exception that carries only a caller-supplied message.
 */
package app.pgp;

public final class UnsupportedPacketException extends Exception {
    public UnsupportedPacketException(String str) {
        super(str);
    }
}
