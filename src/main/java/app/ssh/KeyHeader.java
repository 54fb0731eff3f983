/*
 * Immutable summary of a key file's header: its type, whether the key is encrypted, and a comment
 * that may be null.
 */
package app.ssh;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KeyHeader {
  @NonNull public final String keyType;
  public final boolean encrypted;
  public final @Nullable String headerComment;

  public KeyHeader(
    @NonNull final String keyType,
    final boolean encrypted,
    @Nullable final String kdfIterations,
    @Nullable final String cipherName,
    @Nullable final String headerComment
  ) {
    this.keyType = keyType;
    this.encrypted = encrypted;
    this.headerComment = headerComment;
  }
}
