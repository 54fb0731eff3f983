package app.passentry;

import kotlin.Unit;

import passstore.PassStoreEntry;

public final class PassDispatchAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 callback;
    public final String key;
    public final PassStoreEntry state;

    @Override
    public final Object invoke() {
        // The entry's name is read when this runs, not when the action is built.
        this.callback.invoke(this.key, this.state.name);
        return Unit.INSTANCE;
    }

    public PassDispatchAction(kotlin.jvm.functions.Function2 callback, String key, PassStoreEntry state) {
        this.callback = callback;
        this.key = key;
        this.state = state;
    }

}
