/*
 * A PairingScreensKt subtype carrying one label string, passing 0 to its superclass.
 */
package app.ssh;

import app.pairing.PairingScreensKt;

public final class StringKeyTag extends PairingScreensKt {
  public final String label;

  public StringKeyTag(final String label) {
    super(0);
    this.label = label;
  }
}
