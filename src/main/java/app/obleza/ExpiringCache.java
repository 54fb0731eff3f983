/*
 * Keeps passphrases in a static concurrent map keyed by a long ID, each entry carrying the time it
 * was stored on the elapsedRealtime clock. Its lifetime is computed from the session cache
 * duration, which is read from ComposeScreens on every check, so a changed setting applies at once
 * to entries already stored. Both getIfValid and getLongestRemaining drop entries that have run
 * out.
 */
package app.obleza;

import android.os.SystemClock;

import app.cards.ui.ComposeScreens;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory passphrase cache keyed by ID.
 *
 * <p>Entries expire after the configured session cache duration unless sessions never expire;
 * expired entries are removed when they are read.
 */
public abstract class ExpiringCache {
    public static final ConcurrentHashMap<Long, PassphraseEntry> entries = new ConcurrentHashMap<>();

    public static String getIfValid(long sessionId) {
        PassphraseEntry passphraseEntry = entries.get(sessionId);
        if (passphraseEntry == null) {
            return null;
        }
        long remainingMillis = remainingMillis(passphraseEntry);

        if (remainingMillis <= 0) {
            // Two-argument remove deletes only if the key still maps to this same entry, so a
            // fresh entry stored meanwhile by another thread survives.
            entries.remove(sessionId, passphraseEntry);
            return null;
        }
        return passphraseEntry.passphrase;
    }

    public static void remove(long sessionId) {
        entries.remove(sessionId);
    }

    public static void clear() {
        entries.clear();
    }

    /** Returns the longest remaining lifetime in milliseconds, dropping expired entries. */
    public static long getLongestRemaining() {
        // Starts at 0, so an empty map, or one whose entries have all expired, returns 0; with
        // never-expiring sessions the result is Long.MAX_VALUE.
        long maxRemaining = 0L;
        Iterator<Map.Entry<Long, PassphraseEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, PassphraseEntry> entry = iterator.next();
            PassphraseEntry passphraseEntry = entry.getValue();
            long remainingMillis = remainingMillis(passphraseEntry);
            if (remainingMillis <= 0) {
                iterator.remove();
            } else if (remainingMillis > maxRemaining) {
                maxRemaining = remainingMillis;
            }
        }
        return maxRemaining;
    }

    public static long remainingMillis(PassphraseEntry passphraseEntry) {
        if (ComposeScreens.isSessionNeverExpires()) {
            return Long.MAX_VALUE;
        }
        // The duration is in seconds and is widened to long before multiplying to avoid int
        // overflow; e.g. 300 s, storedAt 10000 and now 250000 give 300000 + 10000 - 250000 = 60000
        // ms, and a negative result is clamped to 0.
        long expiryMillis = ((long) ComposeScreens.getSessionCacheDuration() * 1000) + passphraseEntry.storedAt - SystemClock.elapsedRealtime();
        return expiryMillis < 0 ? 0L : expiryMillis;
    }

    public static void removeAll(List<Long> sessionIds) {
        Iterator<Long> iterator = sessionIds.iterator();
        while (iterator.hasNext()) {
            long sessionId = iterator.next().longValue();
            entries.remove(Long.valueOf(sessionId));
        }
    }
}
