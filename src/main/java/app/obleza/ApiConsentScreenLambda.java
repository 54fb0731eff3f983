/*
 * Builds the consent dialog screen for ApiConsentActivity. An instance of any kind other than 0
 * wraps a kind-0 copy with the same fields inside AppTheme.apply. The kind-0 copy creates a
 * Boolean checked state that starts false and a close action, then builds four content lambdas and
 * passes them with the close action to m4_2.a. The same checked state object goes to both
 * ApiConsentComposable and ComposeContentLambda, so both work on one value.
 */
package app.obleza;

import app.keydetail.KeyDetailFooter;
import app.keyring.ui.ComposeContentLambda;
import app.sharetarget.ConsentContent;
import app.theme.AppTheme;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

import w1.m4_2;

public final class ApiConsentScreenLambda implements hb.e_2 {
    /**
     * 0 draws the dialog body directly. Any other value first applies the theme around a kind-0
     * copy.
     */
    public final int kind;

    public final ApiConsentActivity activity;
    public final KeyFlowSteps state;
    public final String label;
    public final int index;
    public final boolean enabled;
    public final String subtitle;

    public ApiConsentScreenLambda(ApiConsentActivity activity, KeyFlowSteps state, String label, int index, boolean enabled, String subtitle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
        this.label = label;
        this.index = index;
        this.enabled = enabled;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                return invokeContent(composerArg, changedArg);
            default:
                return invokeThemed(composerArg, changedArg);
        }
    }

    private Object invokeThemed(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.B()) {
                composer.O();
                return Unit.INSTANCE;
            }
        }

        // The copy is built with kind 0, so it runs invokeContent instead of entering invokeThemed
        // again.
        AppTheme.apply(i2.g_2.b(1967450973, new ApiConsentScreenLambda(this.activity, this.state, this.label, this.index, this.enabled, this.subtitle, 0), composer), composer, 6);

        return Unit.INSTANCE;
    }

    private Object invokeContent(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.B()) {
                composer.O();
                return Unit.INSTANCE;
            }
        }

        composer.U(-274470308);
        Object checkedValue = composer.K();
        a2.w0_2 empty = a2.l_2.a;
        // The checked state is created only when K() returns the a2.l_2.a marker. No input is
        // compared here, so this code never replaces it once it is built.
        if (checkedValue == empty) {
            checkedValue = a2.d_2.N(Boolean.FALSE, a2.w0_2.f);
            composer.e0(checkedValue);
        }
        a2.c1_2 checked = (a2.c1_2) checkedValue;

        composer.p(false);
        composer.U(-274467036);
        ApiConsentActivity consentActivity = this.activity;
        boolean changed = composer.f(consentActivity);
        Object closeAction = composer.K();
        // Unlike the checked state, the close action is rebuilt whenever composer.f reports a
        // change for the activity.
        if (changed || closeAction == empty) {
            // Kind 0 selects ApiConsentCloseAction.cancel, which sets result 0 and finishes the
            // activity.
            closeAction = new ApiConsentCloseAction(consentActivity, 0);
            composer.e0(closeAction);
        }
        hb.a_2 onDismiss = (hb.a_2) closeAction;

        composer.p(false);
        // This lambda and the ComposeContentLambda below receive the one checked object.
        // ApiConsentComposable enables its button only while that object holds false.
        i2.b_2 confirmButton = i2.g_2.b(898558997, new ApiConsentComposable(consentActivity, this.state, this.label, this.index, checked), composer);
        i2.b_2 dismissButton = i2.g_2.b(841693651, new ComposeContentLambda(consentActivity, 10, checked), composer);
        i2.b_2 title = i2.g_2.b(784828305, new ConsentContent(this.subtitle, 1, this.enabled), composer);

        m4_2.a(onDismiss, confirmButton, null, dismissButton, null, title, i2.g_2.b(-1391088016, new KeyDetailFooter(this.enabled, this.subtitle, this.label, 6), composer), null,
                0L, 0L, 0L, 0L, 0.0F, null, composer, 1772592, 0, 16276);

        return Unit.INSTANCE;
    }
}
