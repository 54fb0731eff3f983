/*
 * Cancels the scope held in channel, with a fresh ScopeCancellation each time, when the helper is
 * forgotten or abandoned; being remembered does nothing.
 */
package app.adapter;

import coroutinex.Scopes;
import definition.ScopeCancellation;
import scopes.ParamsResultHandler;

public final class EventHandler implements ActionHelper {

    public final ParamsResultHandler channel;

    public EventHandler(ParamsResultHandler paramsResultHandler) {
        this.channel = paramsResultHandler;
    }

    @Override
    public final void onForgotten() {
        ScopeCancellation command = new ScopeCancellation();
        Scopes.cancel(this.channel, command);
    }

    @Override
    public final void onAbandoned() {
        ScopeCancellation command = new ScopeCancellation();
        Scopes.cancel(this.channel, command);
    }

    @Override
    public final void onRemembered() {
    }
}
