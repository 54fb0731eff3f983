/*
 * SshPublicKey.algorithmName() reports "ssh-ed25519" for instances; the caller's byte array is
 * stored uncopied.
 */
package app.ssh;

import androidx.annotation.NonNull;

/** ssh-ed25519 public key. */
public final class Ed25519PublicKey extends SshPublicKey {
  @NonNull public final byte[] publicKeyBytes;

  public Ed25519PublicKey(@NonNull final byte[] bytes) {
    this.publicKeyBytes = bytes;
  }
}
