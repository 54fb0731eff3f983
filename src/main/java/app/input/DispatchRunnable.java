/*
 * A Runnable that carries a target and an int and decides at run time, by kind, what the target
 * is. Kinds 0 and 1 hand the value to a single int consumer, which is how HandwritingDispatcher
 * delivers a gesture result through an Executor. Any other kind treats the target as a set of
 * ObserverGroup and, only when the value is 5, invokes every callback of each active group.
 */
package app.input;

import e0.KeyParam;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.function.IntConsumer;

import app.compat.ObserverGroup;

public final class DispatchRunnable implements Runnable {
    // Selects how target is treated when run.
    public final int kind;
    public final Object target;
    public final int value;

    public DispatchRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((IntConsumer) this.target).accept(this.value);
                return;
            case 1:
                ((e0.IntCallback) this.target).accept(this.value);
                return;
            default:
                int value = this.value;
                for (ObserverGroup group : (LinkedHashSet<ObserverGroup>) this.target) {
                    if (value == 5) {
                        // Each group's lock is held across the active check and the callback
                        // calls, so both happen as one step with respect to other holders of that
                        // lock.
                        synchronized (group.lock) {
                            if (group.isActive() && group.callbacks != null) {
                                ObserverGroup.prepareDispatch();
                                ArrayList callbacks = group.callbacks;
                                // The size is read once and the list is indexed directly, so no
                                // iterator is used, and callbacks appended during the loop are not
                                // run in this pass.
                                int size = callbacks.size();
                                for (int index = 0; index < size; index++) {
                                    ((KeyParam) callbacks.get(index)).invoke();
                                }
                            }
                        }
                    } else {
                        group.getClass();
                    }
                }
                return;
        }
    }
}
