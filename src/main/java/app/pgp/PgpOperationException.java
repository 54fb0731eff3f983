/*
 * Abstract checked base for operation errors that carries only a message.
 */
package app.pgp;

public abstract class PgpOperationException extends Exception {
    public PgpOperationException(String str) {
        super(str);
    }
}
