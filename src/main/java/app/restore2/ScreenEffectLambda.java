package app.restore2;

import app.backup.BackupUtils;

import app.dialogs.DialogScreens;

import app.keydetail.KeyDetailHelpers;

import app.prompts.PromptScreens;

import kotlin.Unit;

/**
 * Four composables share this lambda type, and each takes the same two callbacks. Kind 0 is
 * showActionButtons, 1 KeygenErrorScreen, 2 ActionDialog, and every other value PromptDialog.
 */
public final class ScreenEffectLambda implements kotlin.jvm.functions.Function2 {

    // Selects which composable this lambda renders
    public final int kind;

    public final kotlin.jvm.functions.Function0 backupRegistry;

    public final kotlin.jvm.functions.Function0 headersRegistry;

    public ScreenEffectLambda(kotlin.jvm.functions.Function0 backupRegistry, kotlin.jvm.functions.Function0 headersRegistry, int $changed, int kind) {
        this.kind = kind;
        this.backupRegistry = backupRegistry;
        this.headersRegistry = headersRegistry;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        switch (kind) {
            case 0: {
                // Every kind passes a constant 1 instead of a value captured from the caller.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BackupUtils.showActionButtons(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            case 1: {
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.KeygenErrorScreen(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            case 2: {
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                DialogScreens.ActionDialog(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PromptScreens.PromptDialog(backupRegistry, headersRegistry, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
