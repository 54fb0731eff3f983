/*
 * An unchecked IllegalArgumentException subtype that only forwards its message to the superclass.
 */
package app.ssh;

public final class KeyArgumentException extends IllegalArgumentException {
  public KeyArgumentException(final String message) {
    super(message);
  }
}
