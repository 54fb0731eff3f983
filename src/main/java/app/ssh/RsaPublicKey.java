/*
 * Stores both RSA integers exactly as passed; SshPublicKey.algorithmName() reports "ssh-rsa" for
 * every instance.
 */
package app.ssh;

import androidx.annotation.NonNull;

import java.math.BigInteger;

/** ssh-rsa public key. */
public final class RsaPublicKey extends SshPublicKey {
  @NonNull public final BigInteger modulus;
  @NonNull public final BigInteger publicExponent;

  public RsaPublicKey(@NonNull final BigInteger modulus, @NonNull final BigInteger publicExponent) {
    this.modulus = modulus;
    this.publicExponent = publicExponent;
  }
}
