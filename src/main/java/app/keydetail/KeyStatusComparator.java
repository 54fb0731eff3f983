/*
 * Orders PgpDefaults values by the ordinal() of the kind that ChoiceFilters.kindOf gives each,
 * compared through ResultUtils.compareInts. Elements of any other type fail the cast with
 * ClassCastException.
 */
package app.keydetail;

import java.util.Comparator;
import app.pgp.ChoiceFilters;
import app.pgp.PgpDefaults;
import app.cards.ui.ResultUtils;

public final class KeyStatusComparator implements Comparator {
    @Override
    public final int compare(
            Object first,
            Object second
    ) {
        PgpDefaults firstChoice = (PgpDefaults) first;
        int i = ChoiceFilters.kindOf(firstChoice).ordinal();
        int i2 = ChoiceFilters.kindOf((PgpDefaults) second).ordinal();
        return ResultUtils.compareInts(i, i2);
    }
}
