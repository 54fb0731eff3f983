package app.keydetail;

import app.pairing2.KeyDetailScreens;
import app.pairing2.ScreenComposables;

import kotlin.Unit;

/**
 * Index 0 shows UserIdEditDialog and any other index shows revokeKeyDialog, both with the same
 * five captured values.
 */
public final class DialogActionLambda implements kotlin.jvm.functions.Function2 {
    public final int index;

    public final String title;
    public final boolean flag;
    public final String message;
    public final kotlin.jvm.functions.Function3 onResult;
    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * flags is accepted but never stored or read.
     */
    public DialogActionLambda(String title, boolean flag, String message, kotlin.jvm.functions.Function3 onResult, kotlin.jvm.functions.Function0 onDismiss, int flags, int index) {
        this.index = index;
        this.title = title;
        this.flag = flag;
        this.message = message;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // changedArg is only unboxed and throws ClassCastException if it is not an
                // Integer. The dialog always gets androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailScreens.UserIdEditDialog(
                        title,
                        flag,
                        message,
                        onResult,
                        onDismiss,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenComposables.revokeKeyDialog(
                        title,
                        flag,
                        message,
                        onResult,
                        onDismiss,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
        }
    }
}
