/*
 * Callback that passes a fixed key and the name of a PassStoreEntry to a two-argument callback.
 * The entry's name is read when invoke runs, not when the action is built.
 */
package app.passentry;

import kotlin.Unit;

import passstore.PassStoreEntry;

public final class PassDispatchAction implements hb.a_2 {
    public final hb.e_2 callback;
    public final String key;
    public final PassStoreEntry state;

    @Override
    public final Object invoke() {
        this.callback.invoke(this.key, this.state.name);
        return Unit.INSTANCE;
    }

    public PassDispatchAction(hb.e_2 callback, String key, PassStoreEntry state) {
        this.callback = callback;
        this.key = key;
        this.state = state;
    }

}
