/*
 * Immutable bundle of what one parsed key blob yields: identifying strings, raw public, private
 * and salt bytes, and two integer KDF settings, all set once in the constructor.
 */
package app.ssh;

import androidx.annotation.NonNull;

public final class ParsedKeyBlob {
  @NonNull public final String keyType;
  @NonNull public final String comment;
  @NonNull public final byte[] publicKey;
  /**
   * Kept by reference, like every array here, so later changes to the caller's array show through.
   */
  @NonNull public final byte[] privateKey;
  @NonNull public final String curveName;
  public final int kdfRounds;
  @NonNull public final byte[] salt;
  public final int kdfIterations;

  public ParsedKeyBlob(
      @NonNull final String keyType,
      @NonNull final String comment,
      @NonNull final byte[] publicKey,
      @NonNull final byte[] privateKey,
      @NonNull final String curveName,
      final int kdfRounds,
      @NonNull final byte[] salt,
      final int kdfIterations) {
    this.keyType = keyType;
    this.comment = comment;
    this.publicKey = publicKey;
    this.privateKey = privateKey;
    this.curveName = curveName;
    this.kdfRounds = kdfRounds;
    this.salt = salt;
    this.kdfIterations = kdfIterations;
  }
}
