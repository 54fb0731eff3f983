package app.bridge;

import kotlin.Unit;

/**
 * Stores every argument of one VerifyBanners.Banner call. invoke passes them on unchanged except
 * flags.
 */
public final class ApplyActionLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier owner;
    public final androidx.compose.ui.graphics.vector.ImageVector config;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String summary;
    public final kotlin.jvm.functions.Function2 callback;
    public final int flags;
    public final int mode;

    public ApplyActionLambda(androidx.compose.ui.Modifier owner, androidx.compose.ui.graphics.vector.ImageVector config, long startTime, long endTime, String title, String summary, kotlin.jvm.functions.Function2 callback, int flags, int mode) {
        this.owner = owner;
        this.config = config;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.summary = summary;
        this.callback = callback;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Number) changed).intValue();
        // Bit 0 is always set here, so flags 6 becomes 7. The value in changed is read but not
        // passed on.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        VerifyBanners.Banner(this.owner, this.config, this.startTime, this.endTime, this.title, this.summary, this.callback, composer, i, this.mode);
        return Unit.INSTANCE;
    }
}
