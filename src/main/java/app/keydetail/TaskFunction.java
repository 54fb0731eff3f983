package app.keydetail;

import androidx.compose.runtime.Composer;
import app.camera.UiHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import lc.SignUiKt;
import app.keys.q_2;
import mc.StateHolder;

/**
 * Two constructors share Object-typed fields and each sets mode. invoke casts every field back to
 * the type that constructor stored, so what a field holds depends on mode.
 */
public final class TaskFunction implements Function2 {
    public final Object target;
    public final boolean flagA;
    public final Object name;
    public final Object scope;
    public final kotlin.Function callback;
    public final boolean flagB;
    public final int count;
    public final int mode;

    public TaskFunction(StateHolder target, Object selectedValue, q_2 itemLabel, boolean enabled, boolean isDependentEnabled, ComposableLambdaImpl content, int count) {
        this.mode = 1;
        this.target = target;
        this.name = selectedValue;
        this.scope = itemLabel;
        this.flagA = enabled;
        this.flagB = isDependentEnabled;
        this.callback = content;
        this.count = count;
    }

    /**
     * Gives mode 0. There is no case 0, so invoke handles it in its default branch. padding is
     * ignored.
     */
    public TaskFunction(String target, boolean revocationExecutor, String key, Function3 verbSubject, Function0 callback, boolean onConfirm, int padding, int count) {
        this.mode = 0;
        this.target = target;
        this.flagA = revocationExecutor;
        this.name = key;
        this.scope = verbSubject;
        this.callback = callback;
        this.flagB = onConfirm;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer value = (Composer)composer;
        ((Integer)changed).intValue();
        // Mode 0 passes count unchanged as the last argument and takes flags from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
        switch (mode) {
            default: {
                String target = (String)this.target;
                String key = (String)this.name;
                Function3 verbSubject = (Function3)this.scope;
                Function0 callback = (Function0)this.callback;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SignUiKt.revokeKeyDialog(target, flagA, key, verbSubject, callback, flagB, value, flags, count);
                break;
            }
            case 1: {
                StateHolder target = (StateHolder)this.target;
                Object itemLabel = this.name;
                q_2 scope = (q_2)this.scope;
                ComposableLambdaImpl itemValue = (ComposableLambdaImpl)this.callback;
                // Here bit 0 is set in count before the call, e.g. count 6 becomes 7 and count 7
                // stays 7.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(count | 1);
                UiHelpers.showStatefulItem(target, itemLabel, scope, flagA, flagB, itemValue, value, flags);
            }
        }
        return Unit.INSTANCE;
    }
}
