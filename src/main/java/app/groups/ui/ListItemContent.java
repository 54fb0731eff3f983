/*
 * Carries the inputs of AppHelpers.keyListSection, including the KeyServerViewModel and the set of
 * selected keys, and replays them with the composer from p1 whenever invoke runs.
 */
package app.groups.ui;

import java.util.Set;

import app.ui.util.AppHelpers;

import kotlin.Unit;

public final class ListItemContent implements hb.e_2 {
    public final String title;
    public final boolean enabled;
    public final Set selectedKeys;
    public final KeyServerViewModel state;
    public final hb.f_2 onAction;
    public final hb.a_2 onClick;
    public final int changedFlags;

    public ListItemContent(String title, boolean enabled, Set selectedKeys, KeyServerViewModel state, hb.f_2 onAction, hb.a_2 onClick, int changedFlags) {
        this.title = title;
        this.enabled = enabled;
        this.selectedKeys = selectedKeys;
        this.state = state;
        this.onAction = onAction;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        a2.p_2 c = (a2.p_2)p1;
        ((Integer)p2).intValue();
        // changedFlags | 1 feeds a0: for example 2 becomes 3. p2's value plays no part beyond the
        // Integer cast above.
        int flags = a2.d_2.a0(this.changedFlags | 1);
        AppHelpers.keyListSection(this.title, this.enabled, this.selectedKeys, this.state, this.onAction, this.onClick, c, flags);
        return Unit.INSTANCE;
    }
}
