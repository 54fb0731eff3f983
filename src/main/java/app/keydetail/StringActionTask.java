package app.keydetail;

import app.pairing2.PassEntryComposables;
import kotlin.Unit;

/**
 * variant 0 shows PassEditDialog; any other value shows PassEntryCard. Both get the same text and
 * callbacks.
 */
public final class StringActionTask implements kotlin.jvm.functions.Function2 {
    public final int variant;

    public final String text;

    public final kotlin.jvm.functions.Function1 onTextChange;

    public final kotlin.jvm.functions.Function0 onAction;

    /**
     * flags is accepted but not stored.
     */
    public StringActionTask(String text, kotlin.jvm.functions.Function1 onTextChange, kotlin.jvm.functions.Function0 onAction, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onTextChange = onTextChange;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        switch (variant) {
            case 0:
                {
                    PassEntryComposables.PassEditDialog(text, onTextChange, onAction, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    // This branch passes 49 instead of 1. 49 is 0b110001, so bit 0 and bits 4 and
                    // 5 are set.
                    PassEntryComposables.PassEntryCard(text, onTextChange, onAction, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
