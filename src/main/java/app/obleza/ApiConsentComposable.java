/*
 * Draws one button of the consent dialog. Its click handler is a KeyDetailCallback built from the
 * activity, the shared checked state, the flow steps, the title and the index. The button is
 * enabled only while checked reads false, and its content is ComposeLambdas.first.
 */
package app.obleza;

import app.keydetail.KeyDetailCallback;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

import w1.m4_2;

public final class ApiConsentComposable implements hb.e_2 {
    public final ApiConsentActivity activity;
    public final KeyFlowSteps state;
    public final String title;
    public final int index;
    public final a2.c1_2 checked;

    public ApiConsentComposable(ApiConsentActivity activity, KeyFlowSteps state, String title, int index, a2.c1_2 checked) {
        this.activity = activity;
        this.state = state;
        this.title = title;
        this.index = index;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        // When the low two bits of changedArg are exactly 2 and composer.B() returns true, only
        // composer.O() runs. Any other combination, for example bits 0 or 3, goes on to draw the
        // button.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            if (composer.B()) {
                composer.O();
                return Unit.INSTANCE;
            }
        }

        // This inverts the state: checked=false gives enabled=true, and checked=true disables the
        // button.
        boolean enabled = !(Boolean) this.checked.getValue();

        composer.U(1336179470);
        ApiConsentActivity consentActivity = this.activity;
        boolean changed = composer.f(consentActivity);
        KeyFlowSteps steps = this.state;
        // Plain | does not short-circuit, so each of the four comparison calls runs on every pass,
        // whatever the earlier ones returned.
        changed = changed | composer.h(steps) | composer.f(this.title) | composer.d(this.index);
        Object remembered = composer.K();
        // A new callback replaces the value from K() when any compared input reports a change or
        // K() returned the a2.l_2.a marker. Otherwise the earlier callback is reused.
        if (changed || remembered == a2.l_2.a) {
            KeyDetailCallback callback = new KeyDetailCallback(consentActivity, this.checked, steps, this.title, this.index, 2);
            composer.e0(callback);
            remembered = callback;
        }
        hb.a_2 onClick = (hb.a_2) remembered;

        composer.p(false);
        m4_2.n(onClick, null, enabled, null, null, null, ComposeLambdas.first, composer, 805306368, 506);

        return Unit.INSTANCE;
    }
}
