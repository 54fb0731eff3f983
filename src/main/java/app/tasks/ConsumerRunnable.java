/*
 * Runnable that, when run, wraps the stored value in a new Outcome and passes it to the stored
 * consumer. Both kind branches do the same, so kind only tells instances apart.
 */
package app.tasks;

import functions.Function1;

import results.Outcome;

public final class ConsumerRunnable implements Runnable {
    public final int kind;
    public final Function1 consumer;
    public final Object value;

    public ConsumerRunnable(int i, Object value, Function1 consumer) {
        this.kind = i;
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A new Outcome is built on every run, so running this twice gives the consumer
                // two separate wrappers around the same value.
                Outcome result = new Outcome(this.value);
                this.consumer.invoke(result);
                return;
            default:
                Outcome result2 = new Outcome(this.value);
                this.consumer.invoke(result2);
                return;
        }
    }
}
