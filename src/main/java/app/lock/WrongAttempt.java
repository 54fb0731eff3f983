/*
 * A LockoutState for a rejected attempt, carrying the running failure count and a delay in
 * milliseconds; two instances are equal only when both fields match.
 */
package app.lock;

public final class WrongAttempt extends LockoutState {
    /** Number of failed attempts. */
    public final int failedAttempts;
    /** Delay in milliseconds. */
    public final long delayMs;

    public WrongAttempt(int failedAttempts, long delayMs) {
        this.failedAttempts = failedAttempts;
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrongAttempt)) return false;
        WrongAttempt that = (WrongAttempt) o;
        if (failedAttempts != that.failedAttempts) return false;
        return delayMs == that.delayMs;
    }

    @Override
    public final int hashCode() {
        // Hash is the delay's hash plus 31 times the count's hash; for example, 3 attempts with
        // 1000 ms give 1000 + 93 = 1093.
        return Long.hashCode(delayMs) + 31 * Integer.hashCode(failedAttempts);
    }

    @Override
    public final String toString() {
        return "Wrong(failedAttempts=" + failedAttempts + ", delayMs=" + delayMs + ")";
    }
}
