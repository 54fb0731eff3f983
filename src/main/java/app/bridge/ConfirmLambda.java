/*
 * Holds the arguments for one of two composables and replays them when invoke gets a composer. The
 * constructor used fixes the kind. The KeyFormState constructor sets 0, which leads to
 * VerifyBanners.ActionBanner; the m2.q_2 constructor sets 1, which leads to nb.r_2.f.
 */
package app.bridge;

import app.keys.KeyFormState;

import kotlin.Unit;

public final class ConfirmLambda implements hb.e_2 {
    public final int kind;
    public final Object subject;
    public final boolean enabled;
    public final hb.a_2 onClick;
    /**
     * Goes through a2.d_2.a0 with bit 0 set, so a stored 4 is passed as 5, while defaultFlags is
     * passed as is.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ConfirmLambda(KeyFormState state, hb.a_2 onClick, boolean enabled, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.subject = state;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ConfirmLambda(m2.q_2 modifier, boolean enabled, hb.a_2 onClick, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.subject = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changed).intValue();
        int composerFlags;
        switch (this.kind) {
            case 0: {
                KeyFormState state = (KeyFormState) this.subject;
                hb.a_2 callback = this.onClick;
                composerFlags = a2.d_2.a0(this.changedFlags | 1);
                // Case 0 supplies m2.n_2.a itself as the third argument rather than a stored
                // value.
                VerifyBanners.ActionBanner(state, callback, m2.n_2.a,
                        this.enabled, composer, composerFlags, this.defaultFlags);
                break;
            }
            default: {
                // Kind 1 is set only by the second constructor, so the subject here is the m2.q_2
                // stored there.
                m2.q_2 mod = (m2.q_2) this.subject;
                hb.a_2 callback = this.onClick;
                composerFlags = a2.d_2.a0(this.changedFlags | 1);
                nb.r_2.f(mod, this.enabled, callback,
                        composer, composerFlags, this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
