/*
 * Holds every argument of an AppLockScreen.pinField call, including the value, change and submit
 * callbacks and the secret flag, and replays that call when invoked with a composer.
 */
package app.applock.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.cards.ui.AppLockScreen;
import app.keys.Modifier2;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import kotlin.Unit;

public final class ComposableStateLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String placeholder;
    public final boolean secret;
    public final Modifier2 modifier;
    public final int flags;
    public final Callback onSubmit;
    public final int changed;
    public final int extraFlags;

    public ComposableStateLambda(String value, Function1 onValueChange, String placeholder, boolean secret, Modifier2 modifier, int flags, Callback onSubmit, int changed, int extraFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.secret = secret;
        this.modifier = modifier;
        this.flags = flags;
        this.onSubmit = onSubmit;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    /**
     * changedArg is ignored; the stored changed mask is passed with bit 0 set through
     * updateChangedFlags, while flags and extraFlags go through as captured. A ClassCastException
     * follows if composerArg is not a Composer.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        AppLockScreen.pinField(value, onValueChange, placeholder, secret, modifier, flags, onSubmit, composer, ComposerUtils.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
