package app.ssh;

import androidx.annotation.NonNull;

import errors.UnreachableException;

/** An SSH public key of one of the supported algorithms. */
public abstract class SshPublicKey {

  /** The algorithm's SSH wire name. */
  @NonNull
  public final String algorithmName() {
    if (this instanceof Ed25519PublicKey) return "ssh-ed25519";
    if (this instanceof RsaPublicKey) return "ssh-rsa";
    // The curve name is appended, so a curve named X gives ecdsa-sha2-X.
    if (this instanceof EcdsaPublicKey ecdsa) return "ecdsa-sha2-" + ecdsa.curve.name;
    // Any subclass other than the three above reaches this throw.
    throw new UnreachableException(0);
  }
}
