/*
 * DataEvent carrying how many milliseconds remain to wait; two instances are equal exactly when
 * their remainingMs values match, and hashCode is derived from that same value to stay consistent
 * with equals.
 */
package app.keys.scan;

public final class WaitState extends DataEvent {
    public final long remainingMs;

    public WaitState(long remainingMs) {
        this.remainingMs = remainingMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitState)) {
            return false;
        }
        return this.remainingMs == ((WaitState) obj).remainingMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.remainingMs);
    }

    @Override
    public final String toString() {
        // A value of 1500 prints as Wait(remainingMs=1500).
        long remaining = this.remainingMs;
        StringBuilder sb = new StringBuilder();
        sb.append("Wait(remainingMs=");
        sb.append(remaining);
        sb.append(")");
        return sb.toString();
    }
}
