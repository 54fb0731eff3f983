/*
 * Two-argument callback that passes two stored tb.a_2 values, with the first argument as composer,
 * to one of four renderers chosen by kind. Kind 0 calls BackupUtils.showActionButtons, 1 calls
 * KeyDetailHelpers.KeygenErrorScreen and 2 calls DialogScreens.ActionDialog. Any other value calls
 * PromptScreens.PromptDialog.
 */
package app.restore2;

import app.backup.BackupUtils;

import app.dialogs.DialogScreens;

import app.keydetail.KeyDetailHelpers;

import app.prompts.PromptScreens;

import kotlin.Unit;

public final class ScreenEffectLambda implements tb.e_2 {

    // Selects which composable this lambda renders
    public final int kind;

    public final tb.a_2 backupRegistry;

    public final tb.a_2 headersRegistry;

    /**
     * Kind is taken from the last parameter as given, with no range check, so 3 and above all
     * reach the default branch.
     */
    public ScreenEffectLambda(tb.a_2 backupRegistry, tb.a_2 headersRegistry, int $changed, int kind) {
        this.kind = kind;
        this.backupRegistry = backupRegistry;
        this.headersRegistry = headersRegistry;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // The second argument must be an Integer, or the cast on the next line throws.
        a2.p_2 composer = (a2.p_2) p1;
        ((Integer) p2).intValue();
        switch (kind) {
            case 0: {
                // Every branch passes the same a2.d_2.a0(1) value as its flags, not a stored
                // count.
                int updateChangedFlags = a2.d_2.a0(1);
                BackupUtils.showActionButtons(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            case 1: {
                int updateChangedFlags = a2.d_2.a0(1);
                KeyDetailHelpers.KeygenErrorScreen(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            case 2: {
                int updateChangedFlags = a2.d_2.a0(1);
                DialogScreens.ActionDialog(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = a2.d_2.a0(1);
                PromptScreens.PromptDialog(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
