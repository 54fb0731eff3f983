/*
 * Watches an activity's lifecycle and does one of two cleanups, chosen by kind. Kind 0 cancels
 * pending input events on the decor view when the activity stops. Any other kind, on destroy,
 * drops the context held by the context helper, clears the store unless a configuration change is
 * under way, and detaches the draw reporter from the decor view. Events other than the one a
 * branch checks are ignored.
 */
package activity.compat;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallbacks implements LifecycleEventObserver {
    public final int kind;
    public final BaseActivity owner;

    public LifecycleCallbacks(BaseActivity owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                Activity activity = this.owner;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null when no decor view has been created yet, so
                        // this check avoids creating one just to cancel input.
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                BaseActivity baseActivity = this.owner;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    baseActivity.contextHelper.context = null;
                    // The store is cleared only on a real destroy; during a configuration change
                    // it is kept so the recreated activity can reuse it.
                    if (!baseActivity.isChangingConfigurations()) {
                        baseActivity.getStore().clear();
                    }
                    DrawReporter reporter = baseActivity.drawReporter;
                    Activity reporterActivity = reporter.activity;
                    // The reporter is removed both as a posted callback and as a draw listener, so
                    // neither path can run it after destroy.
                    reporterActivity.getWindow().getDecorView().removeCallbacks(reporter);
                    reporterActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
                    return;
                }
                return;
        }
    }
}
