/*
 * Orders PGPKeyEntity values by isCardBacked, passing the second key's value first so the result
 * is the reverse of compareNullable's own order.
 */
package app.decrypt2;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Comparator;

import app.util.MiscUtils;

public final class CardBackedFirstComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		return MiscUtils.compareNullable(((PGPKeyEntity) obj2).isCardBacked(), ((PGPKeyEntity) obj).isCardBacked());
	}
}
