/*
 * Composable body that draws the keyserver card by forwarding its nine stored values to
 * ClearDataDialogKt.keyserverCard, in the same order the constructor received them. Match
 * arguments by position rather than by field name; for example, onBack holds the first boolean and
 * value holds the second callback.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.keyserver.KeyHolder;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import kotlin.Unit;

public final class ImportScreenContent implements Function2 {
    public final Function1 keyStore;
    public final boolean onBack;
    public final Function1 onCancel;
    public final Callback onDelete;
    public final boolean onDismiss;
    public final KeyHolder state;
    public final boolean title;
    public final Callback value;
    public final Callback onAction;

    public ImportScreenContent(KeyHolder keyHolder, boolean z, boolean z2, Function1 function1, Function1 function12, Callback callback, Callback callback2, boolean z3, Callback callback3, int i) {
        this.state = keyHolder;
        this.onBack = z;
        this.title = z2;
        this.keyStore = function1;
        this.onCancel = function12;
        this.onDelete = callback;
        this.value = callback2;
        this.onDismiss = z3;
        this.onAction = callback3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer: the cast makes a non-Integer fail with
        // ClassCastException and a null fail with NullPointerException, and its value is otherwise
        // ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags are always derived from 1, whatever the caller passed in.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
        boolean z = this.onDismiss;
        Callback callback = this.value;
        Callback callback2 = this.onDelete;
        ClearDataDialogKt.keyserverCard(this.state, this.onBack, this.title, this.keyStore, this.onCancel, callback2, callback, z, this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
