/*
 * Emits one of three fixed pieces of content, chosen by the kind each shared instance carries.
 * SAVE_BUTTON, SHARE_BUTTON and VERIFY_BANNER hold kinds 0, 1 and 2. For each kind, invoke
 * resolves a string resource through nb.r_2.Q and passes the label to c4_2.b. BannerContentHolder
 * and ButtonContentHolder wrap these instances in i2.b_2 objects.
 */
package app.bridge;

import com.zaldavia.android.R;

import kotlin.Unit;

import w1.c4_2;
import w1.f1_2;
import w1.h1_2;

public final class ActionButtonLambda implements hb.e_2 {
    public static final ActionButtonLambda SAVE_BUTTON;
    public static final ActionButtonLambda SHARE_BUTTON;
    public static final ActionButtonLambda VERIFY_BANNER;

    static {
        SAVE_BUTTON = new ActionButtonLambda(0);
        SHARE_BUTTON = new ActionButtonLambda(1);
        VERIFY_BANNER = new ActionButtonLambda(2);
    }

    /**
     * Selects the invoke branch. Kinds 0 and 1 have their own cases, and 2 or any other value
     * falls into the default banner case.
     */
    public final int kind;

    public ActionButtonLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                a2.p_2 saveComposer = (a2.p_2) composerArg;
                // Masks the low two bits of changed. For 1 (1 & 3 = 1), content is emitted at
                // once. For 6 (6 & 3 = 2), content is emitted only when B() returns false;
                // otherwise O() is called instead.
                if ((((Number) changed).intValue() & 3) != 2 || !saveComposer.B()) {
                    String label = nb.r_2.Q(R.string.common_button_save, saveComposer);
                    c4_2.b(
                        t1.h_2.q(),
                        label,
                        null,
                        ((f1_2) saveComposer.k(h1_2.a)).s,
                        saveComposer,
                        0,
                        4
                    );
                } else {
                    saveComposer.O();
                }
                return Unit.INSTANCE;
            case 1:
                a2.p_2 shareComposer = (a2.p_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !shareComposer.B()) {
                    String label = nb.r_2.Q(R.string.common_button_share, shareComposer);
                    c4_2.b(
                        ua.y_2.v(),
                        label,
                        null,
                        ((f1_2) shareComposer.k(h1_2.a)).s,
                        shareComposer,
                        0,
                        4
                    );
                } else {
                    shareComposer.O();
                }
                return Unit.INSTANCE;
            default:
                a2.p_2 bannerComposer = (a2.p_2) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !bannerComposer.B()) {
                    String label = nb.r_2.Q(R.string.verify_banner_unknown_signer_lookup_cd, bannerComposer);
                    // Unlike the two button cases, this branch passes
                    // VerifyBanners.warningContainerColor in the fourth argument instead of a
                    // value read through k(h1_2.a), and 3072 instead of 0 in the sixth.
                    c4_2.b(
                        t1.b_2.j(),
                        label,
                        null,
                        VerifyBanners.warningContainerColor,
                        bannerComposer,
                        3072,
                        4
                    );
                } else {
                    bannerComposer.O();
                }
                return Unit.INSTANCE;
        }
    }
}
