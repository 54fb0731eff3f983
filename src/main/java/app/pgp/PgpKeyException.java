/*
 * Abstract checked base for key errors that carries only a message.
 */
package app.pgp;

public abstract class PgpKeyException extends Exception {
    public PgpKeyException(String str) {
        super(str);
    }
}
