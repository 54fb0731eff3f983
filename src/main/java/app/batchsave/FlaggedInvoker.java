package app.batchsave;

import kotlin.Unit;

import app.encrypt.BundleScreens;

/** Composable invoker that shows the save progress. */
public final class FlaggedInvoker implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final androidx.compose.ui.Modifier decryptOptions;
    public final Progress progress;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final int kind;

    public FlaggedInvoker(Progress progress, kotlin.jvm.functions.Function0 onCancel, androidx.compose.ui.Modifier decryptOptions, int changed, int kind) {
        this.kind = kind;
        this.progress = progress;
        this.onCancel = onCancel;
        this.decryptOptions = decryptOptions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.kind) {
            case 0:
                // The low bit is forced on before a0; for example, changed 6 becomes 7.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BundleScreens.showSaveProgress(this.progress, this.onCancel, this.decryptOptions, composer, flags);
                return Unit.INSTANCE;
            // kind only selects the branch, and both branches make the same call.
            default:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BundleScreens.showSaveProgress(this.progress, this.onCancel, this.decryptOptions, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
