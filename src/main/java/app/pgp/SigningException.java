package app.pgp;

/**
 * Abstract checked base for signing errors that carries only a message.
 */
public abstract class SigningException extends Exception {
    public SigningException(String str) {
        super(str);
    }
}
