/*
 * Adapts the save-progress screen to a two-argument callback: invoke() casts its first argument to
 * the composer, ignores the second, and calls BundleScreens.showSaveProgress with the stored
 * progress, cancel callback and decrypt options. Both kind branches make the same call.
 */
package app.batchsave;

import kotlin.Unit;

import app.encrypt.BundleScreens;

/** Composable invoker that shows the save progress. */
public final class FlaggedInvoker implements tb.e_2 {
    public final int changed;
    public final m2.q_2 decryptOptions;
    public final Progress progress;
    public final tb.a_2 onCancel;
    public final int kind;

    public FlaggedInvoker(Progress progress, tb.a_2 onCancel, m2.q_2 decryptOptions, int changed, int kind) {
        this.kind = kind;
        this.progress = progress;
        this.onCancel = onCancel;
        this.decryptOptions = decryptOptions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a2.p_2 composer = (a2.p_2) obj;
        switch (this.kind) {
            case 0:
                // The stored changed value has its lowest bit forced on before a2.d_2.a0 receives
                // it; e.g. changed 6 becomes 7.
                int flags = a2.d_2.a0(this.changed | 1);
                BundleScreens.showSaveProgress(this.progress, this.onCancel, this.decryptOptions, composer, flags);
                return Unit.INSTANCE;
            default:
                int flags2 = a2.d_2.a0(this.changed | 1);
                BundleScreens.showSaveProgress(this.progress, this.onCancel, this.decryptOptions, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
