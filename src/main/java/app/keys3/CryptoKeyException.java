/*
 * Abstract checked base for key errors; subclasses supply the message text.
 */
package app.keys3;

public abstract class CryptoKeyException extends Exception {
    public CryptoKeyException(String message) {
        super(message);
    }
}
