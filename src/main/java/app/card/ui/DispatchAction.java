package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.keydetail.KeyDetailHelpers;

import app.keyscan.ui.AppUtils;

public final class DispatchAction implements Function2 {

    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final ImageVector session;
    public final String label;

    /**
     * flags is not stored; only the mode, icon and text are kept.
     */
    public DispatchAction(ImageVector icon, String text, int flags, int dispatchMode) {
        this.mode = dispatchMode;
        this.session = icon;
        this.label = text;
    }

    @Override
    public final Object invoke(Object holder, Object version) {
        Composer currentComposer = (Composer) holder;
        // Mode 0 draws an empty-state message, any other mode an icon with label, both from the
        // same session and label.
        switch (this.mode) {
            case 0 -> {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                KeyDetailHelpers.EmptyStateMessage(this.session, this.label, currentComposer, flags);
            }
            default -> {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0b0000_0001);
                AppUtils.iconWithLabel(this.session, this.label, currentComposer, flags);
            }
        }
        return Unit.INSTANCE;
    }

}
