/*
 * Pairs an array of long ids with one long timestamp; the array is kept by reference.
 */
package app.keys2;

public final class TimestampedIds {
    public final long[] ids;
    public final long timestamp;

    public TimestampedIds(long[] ids, long j) {
        this.ids = ids;
        this.timestamp = j;
    }
}
