/*
 * Process-wide concurrent map from Long ids to CachedPassphrase entries whose lifetime comes from
 * the ButtonIcon timeout setting. Expiry is lazy: an entry is dropped only when getCached or
 * maxRemainingMillis finds no time left, or when removeIds or clear is called.
 */
package app.keys2;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import settings.ButtonIcon;

public abstract class ExpiringCache {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public static void clear() {
        entries.clear();
    }

    public static void removeIds(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            long id = ((Number) it.next()).longValue();
            entries.remove(Long.valueOf(id));
        }
    }

    /**
     * Returns null both for an unknown id and for an expired one, and removes the expired entry on
     * the way.
     */
    public static String getCached(long id) {
        CachedPassphrase entry = (CachedPassphrase) entries.get(Long.valueOf(id));
        if (entry == null) {
            return null;
        }
        if (remainingMillis(entry) <= 0) {
            entries.remove(Long.valueOf(id));
            return null;
        }
        return entry.passphrase;
    }

    // Evicts expired entries while looking for the longest remaining time
    public static long maxRemainingMillis() {
        // Returns 0 when the map is empty or every entry has expired. Removing during the loop is
        // allowed because ConcurrentHashMap iterators are weakly consistent.
        Iterator it = entries.entrySet().iterator();
        long maxRemaining = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            long id = ((Number) entry.getKey()).longValue();
            long remaining = remainingMillis((CachedPassphrase) entry.getValue());
            if (remaining <= 0) {
                entries.remove(Long.valueOf(id));
            } else if (remaining > maxRemaining) {
                maxRemaining = remaining;
            }
        }
        return maxRemaining;
    }

    public static long remainingMillis(CachedPassphrase $this$remainingMillis) {
        if (ButtonIcon.isUnlimited()) {
            // With the unlimited setting nothing expires, so maxRemainingMillis returns
            // Long.MAX_VALUE whenever any entry exists.
            return Long.MAX_VALUE;
        }
        // storedAt must use the SystemClock.elapsedRealtime clock. For example, storedAt 10,000
        // with a 60 s timeout gives a deadline of 70,000: at 65,000 this returns 5,000, and at
        // 71,000 the negative difference is clamped to 0.
        long deadline = $this$remainingMillis.storedAt + ButtonIcon.timeoutSeconds() * 1000L;
        long dt = deadline - SystemClock.elapsedRealtime();
        return dt < 0 ? 0L : dt;
    }
}
