/*
 * Draws an action row or a label row from two long values, picked by mode. Modes 0 and 1 both pass
 * the two longs and a Callback to EncryptComposables.ActionRow. Any other mode, such as the 2 set
 * by the String constructor, passes a string key and the two longs to EncryptComposables.LabelRow.
 * onDismiss holds either the Callback or the String, so the first constructor must get 0 or 1 for
 * the casts to match.
 */
package app.pgp.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.ui.keys.EncryptComposables;
import functional.Callback;
import functional.Function2;

import kotlin.Unit;

public final class ScheduledAction implements Function2 {
    /**
     * Holds the value passed as delayStart and is passed first to both row composables.
     */
    public final long action;
    public final long delayEnd;
    public final Object onDismiss;
    public final int mode;

    public ScheduledAction(long delayStart, long delayEnd, Callback onDismiss, int flags, int mode) {
        this.mode = mode;
        this.action = delayStart;
        this.delayEnd = delayEnd;
        this.onDismiss = onDismiss;
    }

    public ScheduledAction(String key, long delayStart, long delayEnd, int flags) {
        this.mode = 2;
        this.onDismiss = key;
        this.action = delayStart;
        this.delayEnd = delayEnd;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        switch (this.mode) {
            case 0:
                {
                    Callback cb = (Callback) this.onDismiss;
                    Composer c = (Composer) composerObj;
                    ((Integer) changed).getClass();
                    // The caller's change value is only cast-checked above and is not passed on;
                    // changedFlags(1) supplies the flags instead.
                    int dialogContentPadding = ComposerUtils.changedFlags(1);
                    EncryptComposables.ActionRow(this.action, this.delayEnd, cb, c, dialogContentPadding);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Callback cb = (Callback) this.onDismiss;
                    Composer c = (Composer) composerObj;
                    ((Integer) changed).getClass();
                    int dialogContentPadding = ComposerUtils.changedFlags(1);
                    EncryptComposables.ActionRow(this.action, this.delayEnd, cb, c, dialogContentPadding);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String key = (String) this.onDismiss;
                    Composer c = (Composer) composerObj;
                    ((Integer) changed).getClass();
                    int dialogContentPadding = ComposerUtils.changedFlags(1);
                    EncryptComposables.LabelRow(key, this.action, this.delayEnd, c, dialogContentPadding);
                    return Unit.INSTANCE;
                }
        }
    }
}
