/*
 * Abstract checked base for passphrase failures that carries only a message.
 */
package app.pgp;

public abstract class KeyPassphraseException extends Exception {
    public KeyPassphraseException(String str) {
        super(str);
    }
}
