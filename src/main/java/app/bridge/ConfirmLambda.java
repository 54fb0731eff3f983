package app.bridge;

import app.keys.KeyFormState;

import kotlin.Unit;

/**
 * Two constructors for two calls. Kind 0 stores a KeyFormState in subject, and kind 1 stores an
 * m2.q_2.
 */
public final class ConfirmLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ConfirmLambda(KeyFormState state, kotlin.jvm.functions.Function0 onClick, boolean enabled, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.subject = state;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ConfirmLambda(androidx.compose.ui.Modifier modifier, boolean enabled, kotlin.jvm.functions.Function0 onClick, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.subject = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * changed must be an Integer. Both cases set bit 0 of changedFlags, so 2 becomes 3, and pass
     * defaultFlags unchanged.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                KeyFormState state = (KeyFormState) this.subject;
                kotlin.jvm.functions.Function0 callback = this.onClick;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Kind 0 passes the fixed androidx.compose.ui.Modifier.Companion, where kind 1 passes the stored m2.q_2.
                VerifyBanners.ActionBanner(state, callback, androidx.compose.ui.Modifier.Companion,
                        this.enabled, composer, composerFlags, this.defaultFlags);
                break;
            }
            default: {
                androidx.compose.ui.Modifier mod = (androidx.compose.ui.Modifier) this.subject;
                kotlin.jvm.functions.Function0 callback = this.onClick;
                composerFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                nb.r_2.f(mod, this.enabled, callback,
                        composer, composerFlags, this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
