/*
 * Captures the values for one key-actions dialog. When invoked with a composer, it renders
 * AppComposables.KeyActionsWithBackDialog with them and always passes
 * ComposeFlags.updateChangedFlags(1) as the flags, not the flags value it is given.
 */
package app.keydetail;

import app.compose.runtime.ComposeFlags;
import app.compose.runtime.Composer;
import app.functions.ActionCallback;
import app.functions.Function2;
import app.pairing2.AppComposables;
import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final String $description;
    public final String $label;
    public final ActionCallback $onDispose;
    public final ActionCallback $onPause;
    public final ActionCallback $onResume;
    public final ActionCallback $onSave;
    public final ActionCallback $onStop;
    public final int $tag;
    public final String $title;

    /**
     * Arguments arrive in a different order from the fields: i is stored as $tag, and the five
     * callbacks fill $onStop, $onPause, $onResume, $onDispose and $onSave in that order.
     */
    public ContentLambda(String str, String str2, String str3, int i, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3, ActionCallback actionCallback4, ActionCallback actionCallback5, int i2) {
        this.$tag = i;
        this.$title = str;
        this.$description = str2;
        this.$label = str3;
        this.$onStop = actionCallback;
        this.$onPause = actionCallback2;
        this.$onResume = actionCallback3;
        this.$onDispose = actionCallback4;
        this.$onSave = actionCallback5;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        AppComposables.KeyActionsWithBackDialog(this.$title, this.$description, this.$label, this.$tag, this.$onStop, this.$onPause, this.$onResume, this.$onDispose, this.$onSave, composer, ComposeFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
