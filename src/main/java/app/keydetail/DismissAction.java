/*
 * Callback that clears a flag state and then hands the stored SubkeyInfo to onClick; the three
 * kinds differ only in how they treat a null onClick.
 */
package app.keydetail;

import app.adapter.MutableState;
import functional.Callback;
import functional.Function1;
import kotlin.Unit;

public final class DismissAction implements Callback {
    public final int kind;
    public final Function1 onClick;
    public final SubkeyInfo item;
    public final MutableState state;

    public DismissAction(Function1 function1, SubkeyInfo subkeyInfo, MutableState mutableState, int i) {
        this.kind = i;
        this.onClick = function1;
        this.item = subkeyInfo;
        this.state = mutableState;
    }

    @Override // functional.Callback
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        SubkeyInfo subkeyInfo = this.item;
        Function1 function1 = this.onClick;
        MutableState mutableState = this.state;
        // Every branch clears the flag before invoking onClick, so the flag is already false when
        // the callback runs. Only kind 0 checks onClick for null; kinds 1 and above call it
        // directly and throw NullPointerException on a null function.
        switch (i) {
            case 0:
                FlagStateKt.setFlagState(mutableState, false);
                if (function1 != null) {
                    function1.invoke(subkeyInfo);
                    break;
                }
                break;
            case 1:
                FlagStateKt.setFlagState(mutableState, false);
                function1.invoke(subkeyInfo);
                break;
            default:
                FlagStateKt.setFlagState(mutableState, false);
                function1.invoke(subkeyInfo);
                break;
        }
        return unit;
    }
}
