/*
 * Routes a composable call to one of four screen functions chosen by kind. Each call passes the
 * two stored callbacks, the composer, and a flag value from a2.d_2.a0(1). The incoming changed
 * value is read and discarded, and every call returns Unit.
 */
package app.backup;

import app.adapter.p_2;
import collections.KeyInfoComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.cards.ui.ComposeScreens;
import support.Panels;
import app.cards.ui.ResultUtils;

public final class DispatchAction implements Function2 {

    public final Function0 primary;
    public final Function0 secondary;
    public final int kind;

    /**
     * The third argument is not stored. kind picks the target: 0 is BackupMenu, 1 is
     * renderSection, 2 is showKeyInfo, and any other value is showPanel.
     */
    public DispatchAction(Function0 primary, Function0 secondary, int unused, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        p_2 composer = (p_2) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Every branch builds its flags from the constant 1, not from the caller's changed
                // value.
                int flags = a2.d_2.a0(1);
                ComposeScreens.BackupMenu(primary, secondary, composer, flags);
                break;
            }
            case 1: {
                int flags = a2.d_2.a0(1);
                ResultUtils.renderSection(primary, secondary, composer, flags);
                break;
            }
            case 2: {
                int flags = a2.d_2.a0(1);
                KeyInfoComposables.showKeyInfo(primary, secondary, composer, flags);
                break;
            }
            default: {
                int flags = a2.d_2.a0(1);
                Panels.showPanel(primary, secondary, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
