/*
 * Stores the arguments for one of two dialog calls and replays them when invoked with an a2.p_2
 * and an Integer. The constructor used fixes mode: the Long-based one sets 0 and leads to
 * KeyDetailUtils.ExpiryDialog, and the String-based one sets 1 and leads to
 * SignUiKt.keyInfoDialog. The Object fields first, second, third and fourth change type with mode,
 * so invoke casts them by that same mode.
 */
package app.keydetail;

import kotlin.Unit;
import lc.SignUiKt;

public final class ActionFunction implements hb.e_2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final String text;
    public final int count;
    public final int flags;
    public final hb.a_2 onAction;
    public final hb.a_2 onCancel;
    public final Object third;
    public final ta.e_2 fourth;

    /**
     * Mode 0 setup: first and second hold Longs, third holds an Integer and fourth holds an
     * hb.c_2.
     */
    public ActionFunction(Long l, Long l2, String str, int i, int i2, hb.a_2 onAction, hb.a_2 onCancel, Integer num, hb.c_2 function1, int i3) {
        this.mode = 0;
        this.first = l;
        this.second = l2;
        this.text = str;
        this.count = i;
        this.flags = i2;
        this.onAction = onAction;
        this.onCancel = onCancel;
        this.third = num;
        this.fourth = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Casts the fields back to their mode 0 types. The later cast of the second
                // argument throws ClassCastException for a non-Integer and NullPointerException
                // for null, and its value is otherwise ignored.
                Long l = (Long) this.first;
                Long l2 = (Long) this.second;
                Integer num = (Integer) this.third;
                hb.c_2 function1 = (hb.c_2) this.fourth;
                ((Integer) obj2).getClass();
                KeyDetailUtils.ExpiryDialog(l, l2, this.text, this.count, this.flags, this.onAction, this.onCancel, num, function1, (a2.p_2) obj, a2.d_2.a0(1572865));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // Mode 1 passes flags with the low bit set, so 6 becomes 7 and 7 stays 7, while
                // mode 0 passes a fixed value instead.
                SignUiKt.keyInfoDialog(this.text, (String) this.first, (String) this.second, this.count, this.onAction, this.onCancel, (hb.a_2) this.third, (hb.a_2) this.fourth, (a2.p_2) obj, a2.d_2.a0(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    public ActionFunction(String str, String str2, String str3, int i, hb.a_2 onAction, hb.a_2 onCancel, hb.a_2 callback, hb.a_2 callback2, int i2) {
        this.mode = 1;
        this.text = str;
        this.first = str2;
        this.second = str3;
        this.count = i;
        this.onAction = onAction;
        this.onCancel = onCancel;
        this.third = callback;
        this.fourth = callback2;
        this.flags = i2;
    }
}
