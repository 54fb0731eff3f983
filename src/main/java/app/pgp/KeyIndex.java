/*
 * Immutable holder of two lookup maps and an optional expiration. The maps are stored as given,
 * without a copy.
 */
package app.pgp;

import java.util.Map;

import collections.EmptyMap;

public final class KeyIndex {
    public final Map byKeyId;
    public final Map byFingerprint;
    public final Long expiration;

    static {
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        new KeyIndex(emptyMap, emptyMap, null);
    }

    public KeyIndex(Map map, Map map2, Long l) {
        this.byKeyId = map;
        this.byFingerprint = map2;
        this.expiration = l;
    }
}
