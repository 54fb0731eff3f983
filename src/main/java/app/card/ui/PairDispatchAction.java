package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.cardui.CardScreenKt;

public final class PairDispatchAction implements Function2 {

    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final Function2 callback;

    /**
     * flags is not stored; only the mode and callback are kept.
     */
    public PairDispatchAction(Function2 onAction, int flags, int dispatchMode) {
        this.mode = dispatchMode;
        this.callback = onAction;
    }

    @Override
    public final Object invoke(Object executorService, Object dispatchMode) {
        Composer currentComposer = (Composer) executorService;
        // Mode 0 draws UnblockSection, any other mode AdminChangeForm; both get the same callback
        // and the same fixed d_2.a0 argument.
        switch (this.mode) {
            case 0 -> {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0b0000_0001);
                CardScreenKt.UnblockSection(this.callback, currentComposer, flags);
            }
            default -> {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0b0000_0001);
                CardScreenKt.AdminChangeForm(this.callback, currentComposer, flags);
            }
        }
        return Unit.INSTANCE;
    }

}
