package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.keydetail.KeyDetailHelpers;

/**
 * Forwards all eleven stored values unchanged to CardKeygenForm with the current composer; the
 * order of arguments must match that call.
 */
public final class FormSubmitAction implements Function2 {
    public final String title;
    public final Function1 titleAction;
    public final String subtitle;
    public final Function1 subtitleAction;
    public final String hint;
    public final Function1 hintAction;
    public final String footer;
    public final Function1 footerAction;
    public final boolean enabled;
    public final Function1 submitAction;
    public final Function0 cancelAction;

    /**
     * The final int parameter is not stored.
     */
    public FormSubmitAction(String title, Function1 titleAction, String subtitle, Function1 subtitleAction,
                     String hint, Function1 hintAction, String footer, Function1 footerAction,
                     boolean enabled, Function1 submitAction, Function0 cancelAction, int dummy) {
        this.title = title;
        this.titleAction = titleAction;
        this.subtitle = subtitle;
        this.subtitleAction = subtitleAction;
        this.hint = hint;
        this.hintAction = hintAction;
        this.footer = footer;
        this.footerAction = footerAction;
        this.enabled = enabled;
        this.submitAction = submitAction;
        this.cancelAction = cancelAction;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer currentComposer = (Composer) composer;
        // A fixed literal goes through d_2.a0, so the changed bits are the same on every call
        // regardless of the stored values.
        int changedBits = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(818089009);
        KeyDetailHelpers.CardKeygenForm(this.title, this.titleAction, this.subtitle, this.subtitleAction,
                this.hint, this.hintAction, this.footer, this.footerAction, this.enabled,
                this.submitAction, this.cancelAction, currentComposer, changedBits);
        return Unit.INSTANCE;
    }
}
