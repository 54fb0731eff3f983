/*
 * Runnable that wraps a stored payload in a new Event and hands it to a stored callback when run,
 * so the delivery can be posted to any executor or thread. The kind field selects a branch, but
 * every kind value takes the same path.
 */
package app.nfc;

import functional.Function1;
import lazy.Event;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Function1 callback;
    public final Object payload;

    public DispatchTask(int kind, Function1 callback, Object payload) {
        this.kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                Event event = new Event(this.payload);
                this.callback.invoke(event);
                return;
            }
            default: {
                Event event = new Event(this.payload);
                this.callback.invoke(event);
                return;
            }
        }
    }
}
