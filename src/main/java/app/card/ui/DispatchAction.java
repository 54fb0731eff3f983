/*
 * Renders one of two composables on each two-argument invoke, chosen by mode. Mode 0 shows
 * KeyDetailHelpers.EmptyStateMessage and any other mode shows AppUtils.iconWithLabel. Each is
 * given the stored f_2 value, the label and the first invoke argument cast to p_2.
 */
package app.card.ui;

import kotlin.Unit;

import tb.e_2;

import z2.f_2;

import app.compose.runtime.p_2;

import app.compose.runtime.d_2;

import app.keydetail.KeyDetailHelpers;

import app.keyscan.ui.AppUtils;

public final class DispatchAction implements e_2 {

    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final f_2 session;
    public final String label;

    public DispatchAction(f_2 icon, String text, int flags, int dispatchMode) {
        this.mode = dispatchMode;
        this.session = icon;
        this.label = text;
    }

    @Override
    public final Object invoke(Object holder, Object version) {
        p_2 currentComposer = (p_2) holder;
        switch (this.mode) {
            case 0 -> {
                int flags = d_2.a0(385);
                KeyDetailHelpers.EmptyStateMessage(this.session, this.label, currentComposer, flags);
            }
            // Every mode other than 0, including negative values, takes this branch.
            default -> {
                int flags = d_2.a0(0b0000_0001);
                AppUtils.iconWithLabel(this.session, this.label, currentComposer, flags);
            }
        }
        return Unit.INSTANCE;
    }

}
