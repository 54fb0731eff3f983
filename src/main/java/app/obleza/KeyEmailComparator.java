/*
 * Orders PGPKeyEntity objects so that entries whose user email equals the query, ignoring case,
 * come before the rest. Entries on the same side compare as equal, so a stable sort keeps their
 * earlier order.
 */
package app.obleza;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Comparator;

public final class KeyEmailComparator implements Comparator {
    public final int kind;

    public final String query;

    public KeyEmailComparator(String str, int i) {
        this.kind = i;
        this.query = str;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (kind) {
            case 0: {
                PGPKeyEntity second = (PGPKeyEntity) object2;
                String query = this.query;
                // Kind 0 treats a null query as an empty string and still compares emails against
                // it.
                if (query == null) {
                    query = "";
                }
                // The arguments are swapped: the second entity's match comes first. If object
                // matches and object2 does not, this is compareValues(false, true), a negative
                // value, so object sorts earlier.
                return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.equals(second.getUserEmail(), query, true), kotlin.text.StringsKt.equals(((PGPKeyEntity) object).getUserEmail(), query, true));
            }
            default: {
                PGPKeyEntity second = (PGPKeyEntity) object2;
                String query = this.query;
                // Here a null or blank query makes both sides false, so every pair compares equal
                // and the order is untouched.
                Boolean secondMatches = query != null && !kotlin.text.StringsKt.isBlank(query) && kotlin.text.StringsKt.equals(second.getUserEmail(), query, true);
                PGPKeyEntity first = (PGPKeyEntity) object;
                return kotlin.comparisons.ComparisonsKt.compareValues(secondMatches, query != null && !kotlin.text.StringsKt.isBlank(query) && kotlin.text.StringsKt.equals(first.getUserEmail(), query, true));
            }
        }
    }
}
