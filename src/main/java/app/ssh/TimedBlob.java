package app.ssh;

import androidx.annotation.NonNull;

/** A blob paired with a timestamp. */
public final class TimedBlob {
  @NonNull public final byte[] data;
  public final long timestamp;

  /**
   * The array is stored as given, not copied, so later changes to it show through.
   */
  public TimedBlob(@NonNull final byte[] data, final long timestamp) {
    this.data = data;
    this.timestamp = timestamp;
  }
}
