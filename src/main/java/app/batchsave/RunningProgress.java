/*
 * Value object for an in-progress save holding written and total byte counts, compared and hashed
 * on both fields.
 */
package app.batchsave;

/** In-flight state: written bytes out of total. */
public final class RunningProgress extends Progress {
    public final long total;
    public final long written;

    public RunningProgress(long written, long total) {
        this.written = written;
        this.total = total;
    }

    public String toString() {
        return "Running(written=" + this.written + ", total=" + this.total + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines as hash(written)*31 + hash(total); e.g. written 2 and total 5 give 2*31 + 5 =
        // 67.
        return Long.hashCode(this.total) + (Long.hashCode(this.written) * 31);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunningProgress)) {
            return false;
        }
        RunningProgress runningProgress = (RunningProgress) obj;
        return this.written == runningProgress.written && this.total == runningProgress.total;
    }
}
