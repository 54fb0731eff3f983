/*
 * Draws the sign button of a key dialog. It builds or reuses a KeyOpAction click handler from the
 * stored states, view model, activity, texts, panel and flag, and enables the button from the
 * current confirmState and nameState values. The handler is reused across invocations until one of
 * the eight f, g or h checks returns true.
 */
package app.keydetail;

import app.keys3.CertificationRow;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

public final class SignKeyDialogContent implements tb.e_2 {
    public final CertificationRow keyPanel;
    public final a2.c1_2 confirmState;
    public final boolean enabled;
    public final a2.c1_2 nameState;
    public final KeyDetailViewModel state;
    public final MainActivity activity;
    public final String title;
    public final String subtitle;

    /**
     * KeyOpAction later receives subtitle before title, the reverse of this constructor's order,
     * so positions must be matched by name when editing either call.
     */
    public SignKeyDialogContent(
            a2.c1_2 confirmState,
            a2.c1_2 nameState,
            MainActivity activity,
            String title,
            String subtitle,
            CertificationRow keyPanel,
            KeyDetailViewModel state,
            boolean enabled) {
        this.keyPanel = keyPanel;
        this.confirmState = confirmState;
        this.enabled = enabled;
        this.nameState = nameState;
        this.state = state;
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        // Same skip rule as the other button blocks: only O() runs when changedArg & 3 is 2 and
        // B() returns true.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
            composer.U(-1522251915);
            // The checks are joined with the non-short-circuit |, so all eight run on every pass
            // even after one returns true; g is the one given the boolean.
            boolean z = composer.f(this.keyPanel)
                    | composer.f(this.confirmState)
                    | composer.g(this.enabled)
                    | composer.f(this.nameState)
                    | composer.h(this.state)
                    | composer.h(this.activity)
                    | composer.f(this.title)
                    | composer.f(this.subtitle);
            Object value = composer.K();
            if (z || value == a2.l_2.a) {
                value = new KeyOpAction(
                        this.confirmState,
                        this.nameState,
                        this.activity,
                        this.subtitle,
                        this.title,
                        this.keyPanel,
                        this.state,
                        this.enabled);
                composer.e0(value);
            }
            tb.a_2 actionCallback = (tb.a_2) value;
            // Worked case for the enabled flag below: with isSubmitting false, enabled true and an
            // empty name, it is false; one typed character makes it true. With enabled false the
            // name length is never read, so nameState must hold a non-null String only when
            // enabled is true.
            composer.p(false);
            // Enabled when idle and, if a name is required, once one is entered.
            w1.k4_2.n(
                    actionCallback,
                    null,
                    !((KeyDetailUiState) this.confirmState.getValue()).isSubmitting
                            && (!this.enabled || ((String) this.nameState.getValue()).length() > 0),
                    null,
                    null,
                    null,
                    KeyPrefs.signButtonContent,
                    composer,
                    805306368,
                    506);
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }
}
