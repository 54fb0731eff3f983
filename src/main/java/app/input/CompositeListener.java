/*
 * Fans each event out to every listener in the array, in array order; an exception from one
 * listener stops delivery to the rest.
 */
package app.input;

import l7.Event;

public final class CompositeListener implements z3.OnEventCallback {
    public final z3.OnEventCallback[] listeners;

    public CompositeListener(z3.OnEventCallback[] listeners) {
        this.listeners = listeners;
    }

    @Override // z3.OnEventCallback
    public final void onEvent(Event event) {
        for (z3.OnEventCallback onEventCallback : this.listeners) {
            onEventCallback.onEvent(event);
        }
    }
}
