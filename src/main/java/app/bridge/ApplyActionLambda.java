/*
 * Captures every argument for VerifyBanners.Banner, so the call can be replayed later through the
 * two-argument invoke with only the composer added.
 */
package app.bridge;

import kotlin.Unit;

public final class ApplyActionLambda implements hb.e_2 {
    public final m2.q_2 owner;
    public final z2.f_2 config;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String summary;
    public final hb.e_2 callback;
    public final int flags;
    public final int mode;

    public ApplyActionLambda(m2.q_2 owner, z2.f_2 config, long startTime, long endTime, String title, String summary, hb.e_2 callback, int flags, int mode) {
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
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Number) changed).intValue();
        // The stored flags get bit 0 set before going through a2.d_2.a0, so flags 6 goes in as 7.
        // The mode value is passed unchanged as the last argument.
        int i = a2.d_2.a0(this.flags | 1);
        VerifyBanners.Banner(this.owner, this.config, this.startTime, this.endTime, this.title, this.summary, this.callback, composer, i, this.mode);
        return Unit.INSTANCE;
    }
}
