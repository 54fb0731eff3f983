package app.bridge;

import com.zaldavia.android.R;

import kotlin.Unit;


/**
 * Three shared instances, chosen by kind. Any kind other than 0 or 1 renders the banner variant.
 */
public final class ActionButtonLambda implements kotlin.jvm.functions.Function2 {
    public static final ActionButtonLambda SAVE_BUTTON;
    public static final ActionButtonLambda SHARE_BUTTON;
    public static final ActionButtonLambda VERIFY_BANNER;

    static {
        SAVE_BUTTON = new ActionButtonLambda(0);
        SHARE_BUTTON = new ActionButtonLambda(1);
        VERIFY_BANNER = new ActionButtonLambda(2);
    }

    /**
     * 0 is save, 1 is share, and anything else is the unknown-signer banner label.
     */
    public final int kind;

    public ActionButtonLambda(int kind) {
        this.kind = kind;
    }

    /**
     * A branch draws only when the low two bits of changed differ from 2, or when composer.getSkipping() is
     * false. For changed 2 or 6 with B() true, it calls composer.skipToGroupEnd() and draws nothing.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer saveComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !saveComposer.getSkipping()) {
                    String label = app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_save, saveComposer);
                    app.compose.bridge.ComposeCalls.Icon(
                        androidx.compose.material.icons.filled.SaveKt.getSave(androidx.compose.material.icons.Icons.Filled.INSTANCE),
                        label,
                        null,
                        app.compose.bridge.ThemeLocals.onSurfaceVariant((androidx.compose.material3.ColorScheme) saveComposer.consume(app.compose.bridge.ThemeLocals.LocalColorScheme)),
                        saveComposer,
                        0,
                        4
                    );
                } else {
                    saveComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer shareComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !shareComposer.getSkipping()) {
                    String label = app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_share, shareComposer);
                    app.compose.bridge.ComposeCalls.Icon(
                        androidx.compose.material.icons.filled.ShareKt.getShare(androidx.compose.material.icons.Icons.Filled.INSTANCE),
                        label,
                        null,
                        app.compose.bridge.ThemeLocals.onSurfaceVariant((androidx.compose.material3.ColorScheme) shareComposer.consume(app.compose.bridge.ThemeLocals.LocalColorScheme)),
                        shareComposer,
                        0,
                        4
                    );
                } else {
                    shareComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer bannerComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !bannerComposer.getSkipping()) {
                    String label = app.compose.bridge.ComposeCalls.stringResource(R.string.verify_banner_unknown_signer_lookup_cd, bannerComposer);
                    // Unlike save and share, this passes 3072 instead of 0. It also passes the
                    // fixed warningContainerColor instead of the value read through
                    // composer.consume(h1_2.a).
                    app.compose.bridge.ComposeCalls.Icon(
                        androidx.compose.material.icons.filled.SearchKt.getSearch(androidx.compose.material.icons.Icons.Filled.INSTANCE),
                        label,
                        null,
                        VerifyBanners.warningContainerColor,
                        bannerComposer,
                        3072,
                        4
                    );
                } else {
                    bannerComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
