/*
 * Orders PGPKeyEntity objects so that card-backed keys come first.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Comparator;

public final class CardBackedFirstComparator implements Comparator {
	@Override
	public final int compare(final Object o, final Object o2) {
		// The arguments are swapped, so true sorts before false.
		return kotlin.comparisons.ComparisonsKt.compareValues(((PGPKeyEntity)o2).isCardBacked(), ((PGPKeyEntity)o).isCardBacked());
	}
}
