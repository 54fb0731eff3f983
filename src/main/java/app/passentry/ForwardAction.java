/*
 * A deferred call that, when invoked, passes the stored string and the held entry's relativePath
 * to the callback, in that order, and returns Unit.
 */
package app.passentry;

import app.store.model.PassFileEntry;

import kotlin.Unit;

import tb.a_2;
import tb.e_2;

public final class ForwardAction implements a_2 {
    public final e_2 callback;
    public final String value;
    public final PassFileEntry holder;

    public ForwardAction(e_2 function2, String string, PassFileEntry passFileEntry) {
        this.callback = function2;
        this.value = string;
        this.holder = passFileEntry;
    }

    @Override
    public final Object invoke() {
        // relativePath is read when invoke runs, not when the action is built, so it takes the
        // entry's value at call time.
        String string = this.holder.relativePath;
        this.callback.invoke(this.value, string);
        return Unit.INSTANCE;
    }
}
