/*
 * A LockoutState saying attempts are paused, carrying the milliseconds still to wait; two
 * instances are equal exactly when remainingMs matches.
 */
package app.lock;

public final class Throttled extends LockoutState {
    /** Remaining throttle time in milliseconds. */
    public final long remainingMs;

    public Throttled(long remainingMs) {
        this.remainingMs = remainingMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Throttled)) return false;
        Throttled that = (Throttled) o;
        return remainingMs == that.remainingMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together; for example, 5000 ms hashes to
        // 5000.
        return Long.hashCode(remainingMs);
    }

    @Override
    public final String toString() {
        return "Throttled(remainingMs=" + remainingMs + ")";
    }
}
