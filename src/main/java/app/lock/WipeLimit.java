/*
 * A LockoutState carrying a failed-attempt count; equality and hashCode depend on failedAttempts
 * alone, and toString prints, for example, WipeLimit(failedAttempts=10).
 */
package app.lock;

public final class WipeLimit extends LockoutState {
    /** Number of failed attempts. */
    public final int failedAttempts;

    public WipeLimit(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WipeLimit)) return false;
        WipeLimit that = (WipeLimit) o;
        return failedAttempts == that.failedAttempts;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so equal counts always hash equally.
        return Integer.hashCode(failedAttempts);
    }

    @Override
    public final String toString() {
        return "WipeLimit(failedAttempts=" + failedAttempts + ")";
    }
}
