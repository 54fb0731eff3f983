/*
 * Wraps a Bouncy Castle AsymmetricKeyParameter as a PairingScreensKt subtype, passing 0 to the
 * superclass.
 */
package app.ssh;

import app.pairing.PairingScreensKt;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class AsymmetricKeyTag extends PairingScreensKt {
  public final AsymmetricKeyParameter keyParameter;

  public AsymmetricKeyTag(final AsymmetricKeyParameter keyParameter) {
    super(0);
    this.keyParameter = keyParameter;
  }
}
