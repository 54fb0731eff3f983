/*
 * Observes an ActivityHost's lifecycle and does one of two cleanups, chosen by kind. With kind 0
 * it cancels pending input events on the decor view at ON_STOP. With any other kind, at ON_DESTROY
 * it clears the host's holder, releases the host's resource unless a configuration change is under
 * way, and detaches the host's DecorDrawListener from the decor view. Each instance reacts only to
 * its own event and ignores all others.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallbackObserver implements LifecycleEventObserver {

    // 0 cancels pending input on stop, anything else cleans up on destroy
    public final int kind;
    public final ActivityHost host;

    public LifecycleCallbackObserver(ActivityHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner currentHost, Lifecycle.Event currentHostEvent) {
        switch (this.kind) {
            case 0:
                Activity activity = this.host;
                if (currentHostEvent == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null rather than creating a decor view, so a
                        // window that was never shown is skipped.
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                        }
                    }
                }
                break;
            default:
                ActivityHost activityHost = this.host;
                if (currentHostEvent == Lifecycle.Event.ON_DESTROY) {
                    // The holder reference is cleared on every destroy, including destroys caused
                    // by configuration changes.
                    activityHost.holder.current = null;
                    // During a configuration change the activity is recreated, so the release runs
                    // only on a final destroy.
                    if (!activityHost.isChangingConfigurations()) {
                        activityHost.getRelease().release();
                    }
                    DecorDrawListener decorDrawListener = activityHost.listener;
                    Activity activityB = decorDrawListener.activity;
                    View decorView2 = activityB.getWindow().getDecorView();

                    // The listener is removed both as a posted callback and as a draw listener on
                    // the tree observer, so neither path can reach it after destroy.
                    decorView2.removeCallbacks(decorDrawListener);

                    ViewTreeObserver viewTreeObserver = activityB.getWindow().getDecorView().getViewTreeObserver();
                    viewTreeObserver.removeOnDrawListener(decorDrawListener);
                }
                break;
        }
    }
}
