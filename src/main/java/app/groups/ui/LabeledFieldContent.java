package app.groups.ui;

import app.util2.AppHelpers;

import kotlin.Unit;

public final class LabeledFieldContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;
    public final String tag;

    public LabeledFieldContent(String label, String tag, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onClick, int changedFlags, int defaultFlags) {
        this.label = label;
        this.tag = tag;
        this.content = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * p2 is unboxed only for its type: null or a non-Integer throws, and otherwise the value is
     * ignored. changedFlags always gets its low bit set before a2.d_2.a0, so 4 becomes 5.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p1;
        ((Integer)p2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppHelpers.ConfirmDialog(this.label, this.tag, this.content, this.onClick, c, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
