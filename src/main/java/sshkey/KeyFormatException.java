/*
 * IllegalArgumentException subtype carrying only a message string.
 */
package sshkey;

public final class KeyFormatException extends IllegalArgumentException {
    public KeyFormatException(String message) {
        super(message);
    }
}
