/*
 * Bundles a ShareTargetUiState, a Function1 and two ActionCallbacks so one of three composables
 * can be rendered later with the same arguments. The constructor's last argument chooses the
 * target: 0 renders ButtonIcon.primaryAction, 1 renders ButtonIcon.secondaryAction, and 2 or any
 * other value renders ContactsComposables.RecipientSelection. Each branch passes the four stored
 * values in the same order, followed by the composer and Updater.changedFlags(1).
 */
package app.share;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.share.ui.ContactsComposables;
import buttons.ButtonIcon;
import functions.ActionCallback;
import functions.Function1;
import functions.Function2;
import kotlin.Unit;

public final class ComposeLambda implements Function2 {
    public final int variant;
    public final Function1 handler;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final ShareTargetUiState state;

    public ComposeLambda(ShareTargetUiState majorMinor, Function1 scrollToItem, ActionCallback onGoToQueue, ActionCallback onRetryProcess, int onSigningIdentityChanged, int i) {
        // Comes from the last constructor argument. Values above 2 fall into the default branch,
        // which does exactly what 2 does.
        this.variant = i;
        this.state = majorMinor;
        this.handler = scrollToItem;
        this.firstAction = onGoToQueue;
        this.secondAction = onRetryProcess;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The second argument must be an Integer, but only its type is checked through
                // getClass. Every branch uses the fixed flag 1 instead.
                Composer scrolledConsumed = (Composer) obj;
                ((Integer) obj2).getClass();
                ButtonIcon.primaryAction(this.state, this.handler, this.firstAction, this.secondAction, scrolledConsumed, Updater.changedFlags(1));
                break;
            case 1:
                Composer scrolledConsumed2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ButtonIcon.secondaryAction(this.state, this.handler, this.firstAction, this.secondAction, scrolledConsumed2, Updater.changedFlags(1));
                break;
            case 2:
                Composer scrolledConsumed3 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.RecipientSelection(this.state, this.handler, this.firstAction, this.secondAction, scrolledConsumed3, Updater.changedFlags(1));
                break;
            default:
                Composer scrolledConsumed4 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.RecipientSelection(this.state, this.handler, this.firstAction, this.secondAction, scrolledConsumed4, Updater.changedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
