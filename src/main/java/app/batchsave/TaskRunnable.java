package app.batchsave;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.content.Context;
import android.view.View;
import androidx.compose.ui.autofill.AutofillNode;
import androidx.compose.ui.autofill.AutofillTree;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.ComposeNavigator;

import app.keys.scan.ResumeObserver;
import app.ui2.LockObserver;

import f1.v1_2;

import app.keyimport.f1_2;

import java.util.List;
import java.util.WeakHashMap;

import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;

import z0.g1_2;
import z0.h1_2;
import z0.k1_2;
import z0.l1_2;

/** Disposal callback; {@link #kind} selects which registration is undone. */
public final class TaskRunnable implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The target and argument are cast according to kind only when a() runs, so a mismatched pair
     * fails there with ClassCastException.
     */
    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                AutofillTree registry = (AutofillTree) this.target;
                AutofillNode ref = (AutofillNode) this.argument;
                registry.getChildren().remove(Integer.valueOf(ref.getId()));
                return;
            }
            case 1: {
                v1_2 viewAttachState = (v1_2) this.target;
                View view = (View) this.argument;
                // The counter drops on every disposal, but the view teardown runs only when it
                // reaches zero, so only the last disposer detaches the listener.
                if (--viewAttachState.t == 0) {
                    WeakHashMap viewTags = x4.f0_2.a;
                    x4.y_2.h(view, null);
                    x4.f0_2.j(view, null);
                    view.removeOnAttachStateChangeListener(viewAttachState.u);
                }
                return;
            }
            case 2: {
                ((f1_2) this.target).c.add(this.argument);
                return;
            }
            case 3:
                ((LifecycleOwner) this.target).getLifecycle().removeObserver((LockObserver) this.argument);
                return;
            case 4:
                ((androidx.lifecycle.w_2) this.target).i().f((c.g_2) this.argument);
                return;
            case 5:
                ((Context) this.target).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) this.argument);
                return;
            case 6:
                ((Context) this.target).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks2) this.argument);
                return;
            case 7: {
                MutableState state = (MutableState) this.target;
                PressInteraction.Press it = (PressInteraction.Press) state.getValue();
                // A null value means nothing is pending, so a repeated disposal does nothing.
                if (it != null) {
                    PressInteraction.Cancel act = new PressInteraction.Cancel(it);
                    MutableInteractionSource source = (MutableInteractionSource) this.argument;
                    if (source != null) {
                        source.tryEmit(act);
                    }
                    // The state is cleared even when source is null, so a later call sees null and
                    // returns.
                    state.setValue(null);
                }
                return;
            }
            case 8: {
                ((n1.v1_2) this.target).d.remove((kotlin.jvm.functions.Function1) this.argument);
                return;
            }
            case 9:
                ((LifecycleOwner) this.target).getLifecycle().removeObserver((ResumeObserver) this.argument);
                return;
            case 10:
                ((NavBackStackEntry) this.target).getLifecycle().removeObserver((LifecycleObserver) this.argument);
                return;
            case 11:
                // Each entry in the list is passed on in order; an empty list does nothing.
                for (NavBackStackEntry entry : (List<NavBackStackEntry>) ((State) this.target).getValue()) {
                    ((ComposeNavigator) this.argument).onTransitionComplete(entry);
                }
                return;
            case 12: {
                z0.g0_2 observerHub = (z0.g0_2) this.target;
                z0.e0_2 scopedObserver = (z0.e0_2) this.argument;
                observerHub.a.n(scopedObserver);
                return;
            }
            case 13: {
                l1_2 parent = (l1_2) this.target;
                l1_2 child = (l1_2) this.argument;
                parent.j.remove(child);
                return;
            }
            case 14: {
                l1_2 parent = (l1_2) this.target;
                h1_2 key = (h1_2) this.argument;
                g1_2 res = (g1_2) key.b.getValue();
                // The key may hold no result yet, and then nothing is removed from i.
                if (res != null) {
                    k1_2 job = res.a;
                    parent.i.remove(job);
                }
                return;
            }
            // Any kind outside 0 to 14, including negative ones, lands here and must pair an l1_2
            // target with a k1_2 argument.
            default: {
                l1_2 parent = (l1_2) this.target;
                k1_2 job = (k1_2) this.argument;
                parent.i.remove(job);
                return;
            }
        }
    }
}
