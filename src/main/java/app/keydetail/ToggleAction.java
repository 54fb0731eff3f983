/*
 * Runs an action as a no-argument callback and adjusts two state holders around it in one of three
 * ways, chosen by mode. The three-argument constructor fixes mode 0, while the four-argument one
 * takes mode from its caller. In mode 0 both holders hold Booleans. In the other modes
 * $action$delegate holds an AdminAction and $uiState$delegate is compared with, or set to,
 * UiStateChoice.
 */
package app.keydetail;

import app.card.AdminAction;
import app.card.UiStateChoice;
import kotlin.Unit;

public final class ToggleAction implements hb.a_2 {
    public final int mode;
    public final a2.c1_2 $uiState$delegate;
    public final hb.a_2 $action;
    public final a2.c1_2 $action$delegate;

    public ToggleAction(final a2.c1_2 $uiState$delegate, final hb.a_2 $action, final a2.c1_2 $action$delegate, final int mode) {
        this.mode = mode;
        this.$uiState$delegate = $uiState$delegate;
        this.$action = $action;
        this.$action$delegate = $action$delegate;
    }

    public ToggleAction(final hb.a_2 $action, final a2.c1_2 $uiState$delegate, final a2.c1_2 $action$delegate) {
        this.mode = 0;
        this.$action = $action;
        this.$uiState$delegate = $uiState$delegate;
        this.$action$delegate = $action$delegate;
    }

    @Override
    public final Object invoke() {
        final int mode = this.mode;
        final Unit a = Unit.INSTANCE;
        final a2.c1_2 $action$delegate = this.$action$delegate;
        final hb.a_2 $action = this.$action;
        final a2.c1_2 $uiState$delegate = this.$uiState$delegate;
        switch (mode) {
            case 0: {
                final a8.e_2 instance = KeyRepository.INSTANCE;
                // uiState is read before the action runs, so the flip depends on its earlier
                // value. If it was true and $action$delegate was false, the action runs and the
                // delegate becomes true; if it was false, the delegate stays as it was. A null
                // value throws NullPointerException on unboxing.
                final boolean booleanValue = (Boolean) $uiState$delegate.getValue();
                $action.invoke();
                if (booleanValue) {
                    $action$delegate.setValue(!(Boolean) $action$delegate.getValue());
                }
                return a;
            }
            case 1: {
                final AdminAction value = (AdminAction) $action$delegate.getValue();
                final AdminAction menu = AdminAction.MENU;
                // Leave a sub-screen for the menu before running the action.
                if (value != menu && $uiState$delegate.getValue() instanceof UiStateChoice) {
                    $action$delegate.setValue(menu);
                    return a;
                }
                $action.invoke();
                return a;
            }
            default: {
                // Both holders are reset before the action runs, so the action sees
                // UiStateChoice.INSTANCE and MENU.
                $uiState$delegate.setValue(UiStateChoice.INSTANCE);
                $action$delegate.setValue(AdminAction.MENU);
                $action.invoke();
                return a;
            }
        }
    }
}
