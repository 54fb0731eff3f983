/*
 * Orders items by the primary comparator and breaks ties only on whether the text that
 * KeyringUtils.firstNonBlank derives from the two sources is empty.
 */
package app.keyring2;

import com.zaldavia.android.crypto.pqc.BooleanPredicate;

import app.keyring.SortComparator;
import app.cards.ui.ResultUtils;

import java.util.Comparator;

public final class PrimaryThenEmptyComparator implements Comparator {
    public final SortComparator primary;
    public final BooleanPredicate leftSource;
    public final BooleanPredicate rightSource;

    public PrimaryThenEmptyComparator(SortComparator sortComparator, BooleanPredicate booleanPredicate, BooleanPredicate booleanPredicate2) {
        this.primary = sortComparator;
        this.leftSource = booleanPredicate;
        this.rightSource = booleanPredicate2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // A nonzero primary result decides the order alone, so the emptiness check runs only for
        // ties.
        Integer valueOf = Integer.valueOf(this.primary.compare(obj, obj2));
        if (valueOf != 0) {
            return valueOf;
        }
        // On a tie, entries whose text is empty sort after the others.
        Integer numValueOf = Integer.valueOf(KeyringUtils.INSTANCE.firstNonBlank(this.leftSource, this.rightSource, obj).length() == 0 ? 1 : 0);
        Integer numValueOf2 = Integer.valueOf(KeyringUtils.INSTANCE.firstNonBlank(this.leftSource, this.rightSource, obj2).length() != 0 ? 0 : 1);
        // An empty item maps to 1 and a non-empty one to 0, so comparing 0 with 1 is negative and
        // the non-empty item comes first. Two empty items, or two non-empty ones, tie at 0.
        return ResultUtils.compareValues(numValueOf, numValueOf2);
    }
}
