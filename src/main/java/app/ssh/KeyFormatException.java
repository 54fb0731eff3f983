package app.ssh;

/** Thrown when a key file cannot be used. */
public abstract class KeyFormatException extends Exception {

  /**
   * @param message the human-readable error message
   */
  public KeyFormatException(final String message) {
    // The class is abstract, so callers throw a concrete subclass such as WrongKeyKindException.
    super(message);
  }
}
