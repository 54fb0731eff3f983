/*
 * Captures the arguments of a card render call so it can be invoked later with a composer. invoke
 * casts its first argument to Composer and calls CardComposables.renderCard with the captured
 * trust level, modifier, weight and label, returning Unit.
 */
package app.applock.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.cards.ui.CardComposables;
import app.keys.Modifier2;
import app.keyring.TrustLevel;

import functional.Function2;

import kotlin.Unit;

public final class ComposableActionLambda implements Function2 {
    public final int mode;
    public final TrustLevel trust;
    public final Modifier2 modifier;
    public final float weight;
    public final String label;
    public final int changed;
    public final int flags;

    public ComposableActionLambda(TrustLevel trust, Modifier2 modifier, float weight, String label, int changed, int flags, int mode) {
        this.changed = changed;
        this.flags = flags;
        this.mode = mode;
        this.trust = trust;
        this.modifier = modifier;
        this.weight = weight;
        this.label = label;
    }

    /**
     * The second argument is not read; the change mask comes from the captured changed value with
     * its lowest bit set before updateChangedFlags adjusts it, and flags passes through unchanged.
     */
    public final Object invoke(Object composer, Object changedArg) {
        TrustLevel trust = this.trust;

        Object result;
        // The 0 case and the default case make the same renderCard call, so mode does not change
        // the output.
        switch (mode) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                Modifier2 modifier = this.modifier;
                float weight = this.weight;
                String label = this.label;
                Composer composer1 = currentComposer;
                CardComposables.renderCard(trust, modifier, weight, label, composer1, ComposerUtils.updateChangedFlags(this.changed | 1), this.flags);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                Composer currentComposer = (Composer) composer;
                Modifier2 modifier = this.modifier;
                float weight = this.weight;
                String label = this.label;
                Composer composer1 = currentComposer;
                CardComposables.renderCard(trust, modifier, weight, label, composer1, ComposerUtils.updateChangedFlags(this.changed | 1), this.flags);
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
