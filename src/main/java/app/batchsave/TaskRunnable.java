/*
 * Undoes registrations through one callback type: the constructor stores a kind, a target and an
 * argument, and a() casts both according to the kind and removes, unregisters or clears what links
 * them. Kinds 0 to 14 each pick one pairing, and any other value removes the argument from the
 * target's i collection. Target and argument types must match the kind, or a() fails with
 * ClassCastException.
 */
package app.batchsave;

import app.compose.runtime.c1_2;
import app.compose.runtime.u2_2;

import android.content.Context;
import android.view.View;

import app.keys.scan.ResumeObserver;
import app.ui2.LockObserver;

import f1.v1_2;

import app.keyimport.f1_2;

import java.util.List;
import java.util.WeakHashMap;

import app.adapter.q0_2;
import app.adapter.r0_2;

import z0.g1_2;
import z0.h1_2;
import z0.k1_2;
import z0.l1_2;

/** Disposal callback; {@link #kind} selects which registration is undone. */
public final class TaskRunnable implements a2.j0_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0: {
                n2.h_2 registry = (n2.h_2) this.target;
                n2.g_2 ref = (n2.g_2) this.argument;
                // The key is passed boxed, so remove(Object) is chosen over any int overload.
                registry.a.remove(Integer.valueOf(ref.d));
                return;
            }
            case 1: {
                v1_2 viewAttachState = (v1_2) this.target;
                View view = (View) this.argument;
                // The shared counter t drops on each disposal; only at zero are the view's tags
                // cleared and listener u removed, so earlier disposals leave the view wired. E.g.
                // t=2: the first disposal leaves 1 and changes nothing, the second reaches 0 and
                // tears down.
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
                ((androidx.lifecycle.w_2) this.target).i().f((LockObserver) this.argument);
                return;
            case 4:
                ((androidx.lifecycle.w_2) this.target).i().f((c.g_2) this.argument);
                return;
            case 5:
                ((Context) this.target).getApplicationContext().unregisterComponentCallbacks((q0_2) this.argument);
                return;
            case 6:
                ((Context) this.target).getApplicationContext().unregisterComponentCallbacks((r0_2) this.argument);
                return;
            case 7: {
                c1_2 state = (c1_2) this.target;
                e1.m_2 it = (e1.m_2) state.getValue();
                // Acts only on a non-null value: wraps it in a new action object, hands it to the
                // source when one exists, then clears the state, so a second disposal finds null
                // and does nothing.
                if (it != null) {
                    e1.l_2 act = new e1.l_2(it);
                    e1.k source = (e1.k) this.argument;
                    if (source != null) {
                        source.c(act);
                    }
                    state.setValue(null);
                }
                return;
            }
            case 8: {
                ((n1.v1_2) this.target).d.remove((tb.c_2) this.argument);
                return;
            }
            case 9:
                ((androidx.lifecycle.w_2) this.target).i().f((ResumeObserver) this.argument);
                return;
            case 10:
                ((v5.l_2) this.target).h.f((w5.k) this.argument);
                return;
            case 11:
                // Casts the state's value to a list and passes each entry to b().b(); an empty
                // list does nothing, and a null value throws NullPointerException.
                for (v5.l_2 entry : (List<v5.l_2>) ((u2_2) this.target).getValue()) {
                    ((w5.i_2) this.argument).b().b(entry);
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
                // Reads the key's current b value; when it is null nothing is removed, otherwise
                // that value's a job leaves the parent's i collection, the same collection the
                // default kind uses.
                g1_2 res = (g1_2) key.b.getValue();
                if (res != null) {
                    k1_2 job = res.a;
                    parent.i.remove(job);
                }
                return;
            }
            // Reached for every kind outside 0 to 14, negatives included; the argument itself is
            // removed from i.
            default: {
                l1_2 parent = (l1_2) this.target;
                k1_2 job = (k1_2) this.argument;
                parent.i.remove(job);
                return;
            }
        }
    }
}
