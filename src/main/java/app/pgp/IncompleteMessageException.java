/*
 * PgpException with a fixed message asking for the whole pasted block.
 */
package app.pgp;

public final class IncompleteMessageException extends PgpException {
    public IncompleteMessageException() {
        super("The message looks incomplete. Make sure you copied the whole block, from BEGIN to END.");
    }
}
