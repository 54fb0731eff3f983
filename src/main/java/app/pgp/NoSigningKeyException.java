/*
 * SigningException whose message comes either from an int code or from a caller's own text.
 */
package app.pgp;

public final class NoSigningKeyException extends SigningException {
    public NoSigningKeyException(int i) {
        // Only code 1 gives the offline-primary message. Every other value, including the 0 passed
        // by the no-argument constructor, gives the generic one.
        super(i != 1 ? "No signing-capable key found in key ring" : "The primary key's secret is not on this device (offline primary). Sign with a signing subkey.");
    }

    /** No signing-capable key: the generic message. */
    public NoSigningKeyException() {
        this(0);
    }

    public NoSigningKeyException(String str) {
        super(str);
    }
}
