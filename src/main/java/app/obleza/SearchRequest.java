/*
 * Pairs a query string with a raw List of items. The constructor takes the query first.
 */
package app.obleza;

import java.util.List;

public final class SearchRequest {
    public final List items;
    public final String query;

    public SearchRequest(String str, List list) {
        this.items = list;
        this.query = str;
    }
}
