/*
 * Holds a fixed capacity, rejected unless positive, plus a mutable count and an open flag that
 * starts true.
 */
package app.scanner;

public final class Bucket {
    public final int capacity;
    public boolean open;
    public       int  count;

    public Bucket(final int capacity) {
        super();
        this.capacity = capacity;
        if (capacity <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        open = true;
    }
}
