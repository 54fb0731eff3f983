/*
 * Orders PGPKeyEntity objects by whether each one's user email matches a query string. Both kinds
 * call TextMatcher.matches on each email and pass the results to MiscUtils.compareNullable with
 * the second key's result first, which reverses the usual argument order.
 */
package app.keys2;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Comparator;

import app.util.MiscUtils;
import util.collections.StringUtils;
import util.collections.TextMatcher;

public final class KeyEmailComparator implements Comparator {
    public final int kind;
    public final String query;

    public KeyEmailComparator(String query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final int compare(Object first, Object second) {
        Boolean firstMatches;
        int kind = this.kind;
        int secondMatchFlag = 1;
        String query = this.query;
        switch (kind) {
            case 0:
                // Kind 0 turns a null query into the empty string and still runs the match. The
                // other kind instead gives both keys false when the query is null or blank.
                return MiscUtils.compareNullable(TextMatcher.matches(true, ((PGPKeyEntity) second).getUserEmail(), query != null ? query : ""), TextMatcher.matches(true, ((PGPKeyEntity) first).getUserEmail(), query != null ? query : ""));
            default:
                PGPKeyEntity secondEntity = (PGPKeyEntity) second;
                // secondMatchFlag starts at 1 and drops to 0 when the query is null or blank or
                // the second email does not match.
                if (query == null || StringUtils.isBlank(query) || !TextMatcher.matches(true, secondEntity.getUserEmail(), query)) {
                    secondMatchFlag = 0;
                }
                Boolean secondMatches = Boolean.valueOf(secondMatchFlag != 0);
                // With a null or blank query both sides are false, so the result no longer depends
                // on either email.
                if (query == null || StringUtils.isBlank(query)) {
                    firstMatches = Boolean.FALSE;
                } else {
                    firstMatches = TextMatcher.matches(true, ((PGPKeyEntity) first).getUserEmail(), query);
                }
                return MiscUtils.compareNullable(secondMatches, firstMatches);
        }
    }
}
