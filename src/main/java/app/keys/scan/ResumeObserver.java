/*
 * Lifecycle observer that reacts only to ON_RESUME: it clears the loading flag and then restarts
 * ResultUtils.observeState for the owner, passing three callbacks that all share the same loading
 * state and, for two of them, the error state. Every other lifecycle event is ignored.
 */
package app.keys.scan;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.result.ResultUtils;
import app.share.ResultCallback;
import app.ui2.StateUpdateAction;
import kotlin.jvm.functions.Function0;

public final class ResumeObserver implements LifecycleEventObserver {
    public final j.j_2 owner;
    public final MutableState loading;
    public final MutableState error;
    public final Function0 action;

    public ResumeObserver(j.j_2 owner, MutableState loading, MutableState error, Function0 action) {
        this.owner = owner;
        this.loading = loading;
        this.error = error;
        this.action = action;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            MutableState loading = this.loading;
            ResultUtils.setFlagValue(loading, false);
            // The LoadKeysAction uses kind 0, which sets loading back to true and clears the error
            // when observeState runs it.
            ResultUtils.observeState(this.owner, new LoadKeysAction(loading, this.error, 0), new StateUpdateAction(this.action, loading, 1), new ResultCallback(loading, this.error, 3));
        }
    }
}
