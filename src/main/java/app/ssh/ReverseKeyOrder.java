/*
 * A Comparator for KeyEntry values that compares only their sortKey fields.
 */
package app.ssh;

import androidx.annotation.NonNull;

import app.pgp.KeyEntry;

import app.cards.ui.ResultUtils;

import java.util.Comparator;

/** Orders entries by descending sort key. */
public final class ReverseKeyOrder implements Comparator<KeyEntry> {
  @Override
  public int compare(@NonNull final KeyEntry a, @NonNull final KeyEntry b) {
    // Passing b before a to compareValues reverses the natural order, so larger keys come first.
    return ResultUtils.compareValues(b.sortKey, a.sortKey);
  }
}
