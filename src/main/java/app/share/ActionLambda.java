/*
 * Holds the arguments of one composable call so it can be run later as a two-argument function
 * taking a Composer and an Integer. The constructor used fixes the variant: the ImageVector
 * constructor sets 0 and renders ShareTargetKt.actionButton, while the ResultUtils constructor
 * sets 1 and renders ContactsComposables.ImportContactDialog. The shared fields subject and action
 * hold different types in each variant, and invoke casts them back according to variant.
 */
package app.share;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.share.ui.ContactsComposables;
import functions.ActionCallback;
import functions.Function1;
import functions.Function2;
import kotlin.Unit;
import results.ResultUtils;
import vectors.ImageVector;

public final class ActionLambda implements Function2 {
    /**
     * Branch index for invoke. Only 0 takes the actionButton path; any other value takes the
     * default branch, which casts subject to ResultUtils and action to Function1.
     */
    public final int variant;
    public final Object action;
    public final String text;
    public final Object subject;
    public final ActionCallback callback;
    public final boolean enabled;
    /**
     * Flag value kept for the deferred call. invoke sets its lowest bit before passing it to
     * Updater.changedFlags, so 4 becomes 5 and 5 stays 5.
     */
    public final int changed;
    /**
     * Forwarded unchanged as the last argument of either target.
     */
    public final int defaultFlags;

    public ActionLambda(String nodes, String str, ImageVector imageVector, ActionCallback actionCallback, boolean z, int bounding, int row) {
        this.variant = 0;
        this.text = nodes;
        this.subject = str;
        this.action = imageVector;
        this.callback = actionCallback;
        this.enabled = z;
        this.changed = bounding;
        this.defaultFlags = row;
    }

    public ActionLambda(ResultUtils textContent, String str, Function1 cleaned, ActionCallback end, boolean nodes, int bounding, int contentDescription) {
        this.variant = 1;
        this.subject = textContent;
        this.text = str;
        this.action = cleaned;
        this.callback = end;
        this.enabled = nodes;
        this.changed = bounding;
        this.defaultFlags = contentDescription;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String str = (String) this.subject;
                ImageVector imageVector = (ImageVector) this.action;
                // The Integer argument is only cast and its value is not used. A non-Integer
                // second argument fails with ClassCastException before anything renders.
                Composer vector = (Composer) obj;
                ((Integer) obj2).intValue();
                ShareTargetKt.actionButton(this.text, str, imageVector, this.callback, this.enabled, vector, Updater.changedFlags(this.changed | 1), this.defaultFlags);
                break;
            default:
                ResultUtils bottom = (ResultUtils) this.subject;
                Function1 end = (Function1) this.action;
                Composer nodes = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.ImportContactDialog(bottom, this.text, end, this.callback, this.enabled, nodes, Updater.changedFlags(this.changed | 1), this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
