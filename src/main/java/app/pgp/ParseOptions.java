/*
 * Immutable bundle of parsing settings, stored as given.
 */
package app.pgp;

import java.util.Map;

import collections.EmptyMap;

public final class ParseOptions {
    /**
     * Default settings: an empty key ring map, maxPackets 0, maxBytes Long.MAX_VALUE, no
     * expiration and flags 0.
     */
    public static final ParseOptions DEFAULT = new ParseOptions(EmptyMap.INSTANCE, 0, Long.MAX_VALUE, null, 0);
    public final Map keyRings;
    public final int maxPackets;
    public final long maxBytes;
    public final Long expiration;
    public final int flags;

    public ParseOptions(Map map, int i, long j, Long l, int i2) {
        this.keyRings = map;
        this.maxPackets = i;
        this.maxBytes = j;
        this.expiration = l;
        this.flags = i2;
    }
}
