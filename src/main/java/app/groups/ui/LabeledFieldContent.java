/*
 * Holds the arguments for app.util2.AppHelpers.ConfirmDialog and forwards them, with the composer
 * from p1, each time invoke runs.
 */
package app.groups.ui;

import app.util2.AppHelpers;

import kotlin.Unit;

public final class LabeledFieldContent implements hb.e_2 {
    public final String label;
    public final hb.e_2 content;
    public final hb.a_2 onClick;
    public final int changedFlags;
    public final int defaultFlags;
    public final String tag;

    public LabeledFieldContent(String label, String tag, hb.e_2 content, hb.a_2 onClick, int changedFlags, int defaultFlags) {
        this.label = label;
        this.tag = tag;
        this.content = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        a2.p_2 c = (a2.p_2)p1;
        ((Integer)p2).intValue();
        // changedFlags is ORed with 1 before a0, so 0 becomes 1 and 4 becomes 5; defaultFlags goes
        // through unchanged.
        int flags = a2.d_2.a0(this.changedFlags | 1);
        AppHelpers.ConfirmDialog(this.label, this.tag, this.content, this.onClick, c, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
