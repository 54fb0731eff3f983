/*
 * Bundles many teardown actions into one callback type: the constructor records a kind number and
 * a target, and a() casts the target according to that kind and releases it. Kinds 0 to 14 each
 * handle one target type, and every other value, negatives included, treats the target as a
 * Window. The kind must match the target's real type, or a() fails with ClassCastException when it
 * runs.
 */
package app.batchsave;

import app.compose.runtime.c1_2;

import android.view.View;
import android.view.Window;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import app.pairing2.PairingScreens;
import app.pairing3.FinishedPeerSession;
import app.pairing3.OpenPeerSession;
import app.pairing3.PeerSessionState;
import app.pairing3.PendingPeerSession;
import app.pairing3.PendingSessionCancel;
import app.sessions.SessionCleanup;

/** Disposal callback; {@link #kind} selects which resource is released. */
public final class CleanupRunnable implements a2.j0_2 {
    public final int kind;
    public final Object target;

    public CleanupRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ConcurrentHashMap concurrentHashMap = SafeSave.pendingSaves;
                // Looks up the counter keyed by the target string; when no counter exists for that
                // key, nothing is changed and no entry is created.
                AtomicInteger atomicInteger = (AtomicInteger) SafeSave.runningSaves.get((String) target);
                if (atomicInteger != null) {
                    atomicInteger.decrementAndGet();
                }
                return;
            }
            case 1: {
                Unit unit = null;
                f.e_2 launcher = ((d.a_2) target).a;
                if (launcher != null) {
                    launcher.a0();
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when the launcher field is null, so an uninitialised
                // launcher surfaces as IllegalStateException instead of being skipped silently.
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            }
            case 2:
                ((d.e_2) target).e();
                return;
            case 3:
                ((d.k) target).e();
                return;
            case 4:
                ((i1.g0_2) target).d = null;
                return;
            case 5:
                ((i1.w0_2) target).c = null;
                return;
            case 6: {
                i1.s0_2 pinned = (i1.s0_2) target;
                // The count is read once before the loop, so b() runs exactly that many times even
                // if the count changes while b() executes.
                int count = pinned.d.d();
                for (int i = 0; i < count; i++) {
                    pinned.b();
                }
                return;
            }
            case 7: {
                // Dismisses first, then calls d() on the g field; the sheet in kind 12 follows the
                // same order.
                j4.t_2 dialog = (j4.t_2) target;
                dialog.dismiss();
                dialog.g.d();
                return;
            }
            case 8: {
                j4.v_2 popup = (j4.v_2) target;
                popup.d();
                // Calls d() and clears through the lifecycle helper with null before removing the
                // popup view immediately through n, so the view is detached only after both steps.
                androidx.lifecycle.v0_2.k(popup, null);
                popup.n.removeViewImmediate(popup);
                return;
            }
            case 9:
                ((l3.m1_2) target).a.invoke();
                return;
            case 10:
                ((r1.a1_2) target).k();
                return;
            case 11: {
                r1.n0_2 state = (r1.n0_2) target;
                // Runs i() before setting the i state to false, so the flag flips only after that
                // call returns.
                state.i();
                state.i.setValue(Boolean.FALSE);
                return;
            }
            case 12: {
                w1.s4_2 sheet = (w1.s4_2) target;
                sheet.dismiss();
                sheet.g.d();
                return;
            }
            case 13:
                ((View) target).setKeepScreenOn(false);
                return;
            case 14: {
                // Open sessions close their connection, pending ones launch a cancel, finished
                // ones release their handle, and any other state, null included, is left alone.
                PeerSessionState value = (PeerSessionState) ((c1_2) target).getValue();
                if (value instanceof OpenPeerSession) {
                    ((OpenPeerSession) value).connection.close();
                } else if (value instanceof PendingPeerSession) {
                    PairingScreens.launch(new PendingSessionCancel((PendingPeerSession) value, 0));
                } else if (value instanceof FinishedPeerSession) {
                    SessionCleanup.release(((FinishedPeerSession) value).handle);
                }
                return;
            }
            default: {
                Window window = (Window) target;
                // A null window is tolerated and ignored; this branch also catches every kind
                // outside 0 to 14.
                if (window != null) {
                    // 8192 == FLAG_SECURE
                    window.clearFlags(8192);
                }
                return;
            }
        }
    }
}
