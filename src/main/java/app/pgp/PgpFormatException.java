/*
 * PgpException that carries only a caller-supplied message.
 */
package app.pgp;

public final class PgpFormatException extends PgpException {
    public PgpFormatException(String str) {
        super(str);
    }

    public PgpFormatException(String str, int i) {
        super(str);
    }
}
