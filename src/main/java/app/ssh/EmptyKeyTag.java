/*
 * A PairingScreensKt subtype with no fields and two distinct shared instances, each passing 0
 * upward.
 */
package app.ssh;

import app.pairing.PairingScreensKt;

public final class EmptyKeyTag extends PairingScreensKt {
  public static final EmptyKeyTag instanceOne = new EmptyKeyTag();
  public static final EmptyKeyTag instanceTwo = new EmptyKeyTag();

  public EmptyKeyTag() {
    super(0);
  }
}
