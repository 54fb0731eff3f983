/*
 * On each two-argument invoke, casts the first argument to p_2 and renders
 * CardScreenKt.UnblockSection for mode 0 or CardScreenKt.AdminChangeForm for any other mode. Both
 * get the stored e_2 callback and the same d_2.a0(1) value, and the call returns Unit.
 */
package app.card.ui;

import kotlin.Unit;

import tb.e_2;

import app.compose.runtime.p_2;

import app.compose.runtime.d_2;

import app.cardui.CardScreenKt;

public final class PairDispatchAction implements e_2 {

    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final e_2 callback;

    public PairDispatchAction(e_2 onAction, int flags, int dispatchMode) {
        this.mode = dispatchMode;
        this.callback = onAction;
    }

    @Override
    public final Object invoke(Object executorService, Object dispatchMode) {
        p_2 currentComposer = (p_2) executorService;
        switch (this.mode) {
            case 0 -> {
                int flags = d_2.a0(0b0000_0001);
                CardScreenKt.UnblockSection(this.callback, currentComposer, flags);
            }
            // Any mode other than 0, including negative values, reaches this branch.
            default -> {
                int flags = d_2.a0(0b0000_0001);
                CardScreenKt.AdminChangeForm(this.callback, currentComposer, flags);
            }
        }
        return Unit.INSTANCE;
    }

}
