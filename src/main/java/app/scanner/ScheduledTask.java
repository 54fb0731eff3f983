/*
 * Thread-safe arm/cancel state whose generation counter rises on every schedule and reset. A
 * caller records the generation after schedule and later asks isValidFor. Any reset or cancel in
 * between changes the generation or clears armed, so stale work is refused. Once cancelled,
 * schedule does nothing.
 */
package app.scanner;

import java.util.concurrent.atomic.AtomicLong;

public final class ScheduledTask {
    public static final AtomicLong idCounter;
    public final long      id;
    public boolean         armed;
    public boolean         cancelled;
    public long            generation;

    static {
        idCounter = new AtomicLong();
    }

    public ScheduledTask() {
        super();
        // The shared counter is incremented before use, so the first task gets id 1 and each later
        // task gets a distinct value.
        this.id = idCounter.incrementAndGet();
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.reset();
    }

    public final synchronized boolean isValidFor(final long expected) {
        // True only while the task is armed, not cancelled, and on the same generation. For
        // example, schedule gives generation 1, reset moves it to 2, and isValidFor(1) then fails.
        return this.armed && !this.cancelled && (expected == this.generation);
    }

    public final synchronized void reset() {
        this.armed = false;
        this.generation += 1L;
    }

    public final synchronized void schedule() {
        if (!this.cancelled && !this.armed) {
            this.generation += 1L;
            this.armed = true;
        }
    }
}
