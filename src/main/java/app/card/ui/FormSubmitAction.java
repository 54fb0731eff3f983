/*
 * Captures the eleven arguments of KeyDetailHelpers.CardKeygenForm at construction and replays
 * them on each two-argument invoke. The first invoke argument is cast to p_2, a fixed d_2.a0 value
 * is appended last, and Unit is returned.
 */
package app.card.ui;

import kotlin.Unit;

import tb.a_2;

import tb.c_2;

import tb.e_2;

import app.compose.runtime.p_2;

import app.compose.runtime.d_2;

import app.keydetail.KeyDetailHelpers;

public final class FormSubmitAction implements e_2 {
    public final String title;
    public final c_2 titleAction;
    public final String subtitle;
    public final c_2 subtitleAction;
    public final String hint;
    public final c_2 hintAction;
    public final String footer;
    public final c_2 footerAction;
    public final boolean enabled;
    public final c_2 submitAction;
    public final a_2 cancelAction;

    /**
     * Each String is stored beside the c_2 that follows it in the parameter list, and enabled
     * comes just before the submit and cancel actions.
     */
    public FormSubmitAction(String title, c_2 titleAction, String subtitle, c_2 subtitleAction,
                     String hint, c_2 hintAction, String footer, c_2 footerAction,
                     boolean enabled, c_2 submitAction, a_2 cancelAction, int dummy) {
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
        p_2 currentComposer = (p_2) composer;
        int changedBits = d_2.a0(818089009);
        // Arguments go out in the same order the constructor took them. Because the strings and
        // the c_2 callbacks share types pairwise, a swapped pair would still compile, so the order
        // has to be checked against CardKeygenForm by hand.
        KeyDetailHelpers.CardKeygenForm(this.title, this.titleAction, this.subtitle, this.subtitleAction,
                this.hint, this.hintAction, this.footer, this.footerAction, this.enabled,
                this.submitAction, this.cancelAction, currentComposer, changedBits);
        return Unit.INSTANCE;
    }
}
