/*
 * Abstract checked base for PGP errors that carries only a message.
 */
package app.pgp;

public abstract class PgpException extends Exception {
    public PgpException(String str) {
        super(str);
    }
}
