package app.ssh;

/** Thrown when the file holds a key of another algorithm. */
public final class WrongKeyKindException extends KeyFormatException {
  public final String keyKind;
  public final String detail;

  /**
   * kind goes into the message as is and is also kept in keyKind.
   */
  public WrongKeyKindException(final String kind) {
    super("This file holds a " + kind + " key, not an ssh-mldsa44-ed25519 key");
    this.keyKind = kind;
    this.detail = kind;
  }
}
