package app.pgp;

/**
 * Checked exception that carries only a caller-supplied message.
 */
public final class PgpParseException extends Exception {
    public PgpParseException(String str) {
        super(str);
    }
}
