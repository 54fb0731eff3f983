package app.groups.ui;

import java.util.Set;

import app.ui.util.AppHelpers;

import kotlin.Unit;

public final class ListItemContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final boolean enabled;
    public final Set selectedKeys;
    public final KeyServerViewModel state;
    public final kotlin.jvm.functions.Function3 onAction;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;

    public ListItemContent(String title, boolean enabled, Set selectedKeys, KeyServerViewModel state, kotlin.jvm.functions.Function3 onAction, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.title = title;
        this.enabled = enabled;
        this.selectedKeys = selectedKeys;
        this.state = state;
        this.onAction = onAction;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * p2 is unboxed only for its type, so null or a non-Integer throws. changedFlags always has
     * its low bit set before a2.d_2.a0, so 6 becomes 7. The other fields pass through unchanged.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p1;
        ((Integer)p2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppHelpers.keyListSection(this.title, this.enabled, this.selectedKeys, this.state, this.onAction, this.onClick, c, flags);
        return Unit.INSTANCE;
    }
}
