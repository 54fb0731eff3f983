/*
 * Renders one key entity in a composition. Kind 0 calls CardScreenKt.keyListItem and any other
 * kind calls MiscUtils.showKeyCard, and both receive the same entity, the selected and primary
 * flags, and the action callback.
 */
package app.keys2;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

import app.cardui.CardScreenKt;
import app.compose.runtime.RuntimeFunctions;
import app.compose.runtime.UiComposer;
import app.functions.ActionCallback;
import app.functions.TwoArgCallback;
import app.util.MiscUtils;

public final class KeyEntityActionLambda implements TwoArgCallback {
    public final int kind;
    public final PGPKeyEntity entity;
    public final boolean isSelected;
    public final boolean isPrimary;
    public final ActionCallback onAction;

    /**
     * flags is accepted but never stored, so only kind affects behaviour.
     */
    public KeyEntityActionLambda(PGPKeyEntity entity, boolean isSelected, boolean isPrimary, ActionCallback onAction, int flags, int kind) {
        this.kind = kind;
        this.entity = entity;
        this.isSelected = isSelected;
        this.isPrimary = isPrimary;
        this.onAction = onAction;
    }

    /**
     * changedFlags is ignored and both branches pass updateChangedFlags(1). composerArg must be a
     * UiComposer.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                CardScreenKt.keyListItem(this.entity, this.isSelected, this.isPrimary, this.onAction, (UiComposer) composerArg, RuntimeFunctions.updateChangedFlags(1));
                return unit;
            default:
                MiscUtils.showKeyCard(this.entity, this.isSelected, this.isPrimary, this.onAction, (UiComposer) composerArg, RuntimeFunctions.updateChangedFlags(1));
                return unit;
        }
    }
}
