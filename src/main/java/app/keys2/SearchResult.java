/*
 * Pairs a search query string with the list of key entities for it, keeping the list reference it
 * is given.
 */
package app.keys2;

import java.util.List;

public final class SearchResult {
    public final List<com.zaldavia.android.data.PGPKeyEntity> keys;
    public final String query;

    public SearchResult(String query, List<com.zaldavia.android.data.PGPKeyEntity> keys) {
        this.keys = keys;
        this.query = query;
    }
}
