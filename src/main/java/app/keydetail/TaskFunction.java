/*
 * Two-argument action that shows one of two pieces of UI, chosen by a mode that each constructor
 * fixes. The StateHolder form sets mode 1 and calls UiHelpers.showStatefulItem, while the String
 * form sets mode 0 and reaches the default branch, which calls SignUiKt.revokeKeyDialog. The
 * Object-typed fields target, name and scope, and the callback field, carry different types per
 * mode and are cast back in invoke. The first invoke argument is forwarded to the chosen call; the
 * second is only unboxed.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import app.camera.UiHelpers;
import hb.a_2;
import hb.e_2;
import hb.f_2;
import i2.b_2;
import kotlin.Unit;
import lc.SignUiKt;
import app.keys.q_2;
import mc.StateHolder;

public final class TaskFunction implements e_2 {
    public final Object target;
    public final boolean flagA;
    public final Object name;
    public final Object scope;
    public final ta.e_2 callback;
    public final boolean flagB;
    public final int count;
    public final int mode;

    /**
     * The b_2 content is kept in the callback field, and count is later merged into the flags as
     * count | 1.
     */
    public TaskFunction(StateHolder target, Object selectedValue, q_2 itemLabel, boolean enabled, boolean isDependentEnabled, b_2 content, int count) {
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
     * padding is not stored; count is passed unchanged as the last argument of revokeKeyDialog.
     */
    public TaskFunction(String target, boolean revocationExecutor, String key, f_2 verbSubject, a_2 callback, boolean onConfirm, int padding, int count) {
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
        p_2 value = (p_2)composer;
        ((Integer)changed).intValue();
        switch (mode) {
            // Mode 0 has no case label of its own and lands here, as does any value other than 1.
            default: {
                String target = (String)this.target;
                String key = (String)this.name;
                f_2 verbSubject = (f_2)this.scope;
                a_2 callback = (a_2)this.callback;
                int flags = d_2.a0(1);
                SignUiKt.revokeKeyDialog(target, flagA, key, verbSubject, callback, flagB, value, flags, count);
                break;
            }
            case 1: {
                StateHolder target = (StateHolder)this.target;
                Object itemLabel = this.name;
                q_2 scope = (q_2)this.scope;
                b_2 itemValue = (b_2)this.callback;
                // count is ORed with 1 before the call, so count 6 and count 7 both give
                // d_2.a0(7).
                int flags = d_2.a0(count | 1);
                // Case 1 has no break, but as the last case it simply leaves the switch.
                UiHelpers.showStatefulItem(target, itemLabel, scope, flagA, flagB, itemValue, value, flags);
            }
        }
        return Unit.INSTANCE;
    }
}
