/*
 * Runs one of many unrelated jobs chosen by kind, each casting target to the type that job needs.
 * Kind 0 is the AutoScroller frame loop, which reposts itself until the scroll deactivates or its
 * ramp-down ends. Kind 3 empties a SerialExecutor queue through drain. The other kinds complete or
 * cancel futures, clear or dismiss UI pieces, resend a host view's last motion event, or poll a
 * service's cache.
 */
package app.touch;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;

import app.adapter.SigningDao;
import app.obleza.ExpiringCache;
import app.pgp.ui2.ScheduledTask;
import app.pgp.ui2.SerialExecutor;

import biometric.FingerprintDialog;

import com.zaldavia.android.R;
import com.zaldavia.android.provider.PassphraseHoldService;

import fragments.BaseDialog;
import fragments.FragmentHost;

import futures.PendingFuture;

import holders.ValueBox;

import java.util.WeakHashMap;

import logging.Logger;

import panels.PopupPanel;

import platform.ComposeHostView;

import ui.view.ViewSupport;

import widget.DropDownList;
import widget.MenuPresenter;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs queued tasks on the calling thread until the queue is empty. If the state is already 4
     * on entry, it returns without running anything, so only one drain proceeds; runCount grows
     * once for each drain that takes over.
     */
    public void drain() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable runnable;
                synchronized (executor.queue) {
                    if (!hasSetRunning) {
                        // state 4 marks the queue as being drained, 1 as idle
                        if (executor.state == 4) {
                            break;
                        }
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    // Tasks are polled under the lock but run outside it, so they can enqueue more
                    // work during the loop; an empty poll resets the state to 1 inside the same
                    // lock.
                    runnable = (Runnable) executor.queue.poll();
                    if (runnable == null) {
                        executor.state = 1;
                        break;
                    }
                }
                // Each task starts with the interrupt flag cleared; the flags seen are collected
                // and restored in finally.
                interrupted |= Thread.interrupted();
                // A RuntimeException is logged and the loop moves on; an Error propagates to run.
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    Logger.error("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                    // Each frame stops without reposting when the scroller is inactive, when the
                    // list cannot move further, or after the ramp-down window.
                    AutoScroller autoScroll = (AutoScroller) this.target;
                    DropDownList host = autoScroll.view;
                    CardData state = autoScroll.scrollState;
                    if (!autoScroll.active) {
                        return;
                    }
                    // The first frame sets deltaTime to now, so the check below passes.
                    if (autoScroll.justStarted) {
                        autoScroll.justStarted = false;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        state.startTime = now;
                        state.stopTime = -1;
                        state.deltaTime = now;
                        state.stopValue = 0.5f;
                    }
                    // stopTime stays -1 until updateScroll sets it; frames then continue for
                    // effectiveRampDown more milliseconds.
                    if (state.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= state.stopTime + ((long) state.effectiveRampDown)) {
                        boolean scrollFurther = autoScroll.canScrollFurther();
                        if (!scrollFurther) {
                            autoScroll.active = false;
                            return;
                        }
                        if (autoScroll.sendCancelEvent) {
                            autoScroll.sendCancelEvent = false;
                            long now2 = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain(now2, now2, 3, 0.0f, 0.0f, 0);
                            host.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (state.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now3 = AnimationUtils.currentAnimationTimeMillis();
                        float value = state.valueAt(now3);
                        long elapsed = now3 - state.deltaTime;
                        state.deltaTime = now3;
                        // The distance is elapsed ms times 4v(1 - v) times targetVelocityY, where
                        // the middle factor is 1 at v = 0.5. For example, 16 ms at v 0.5 and -0.63
                        // gives -10.08, truncated to -10 pixels.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * state.targetVelocityY);
                        autoScroll.listView.scrollListBy(delta);
                        WeakHashMap viewMap = ViewSupport.propertyMap;
                        host.postOnAnimation(this);
                        return;
                    }
                    autoScroll.active = false;
                    return;
            case 1:
                    SigningDao task = (SigningDao) this.target;
                    // getAndSet takes the pending value atomically, so callbacks are removed only
                    // by the run that finds it non-null.
                    if (((ScheduledTask) task.callback).pending.getAndSet(null) != null) {
                        ((Handler) task.handler).removeCallbacks((ScheduledTask) task.callback);
                        return;
                    }
                    return;
            case 2:
                    ((Runnable) this.target).run();
                    return;
            case 3:
                    try {
                        drain();
                        return;
                    } catch (Error e) {
                        // Resets the executor to 1 under the lock before rethrowing, so a later
                        // drain is not blocked by state 4.
                        SerialExecutor sequencer = (SerialExecutor) this.target;
                        synchronized (sequencer.queue) {
                            sequencer.state = 1;
                        }
                        throw e;
                    }
            case 4:
                    Worker worker = (Worker) this.target;
                    try {
                        // Any Throwable from doWork, Errors included, goes to the future instead
                        // of escaping run.
                        worker.mFuture.set(worker.doWork());
                        return;
                    } catch (Throwable t) {
                        worker.mFuture.setException(t);
                        return;
                    }
            case 5:
                    ((PendingFuture) this.target).cancel(true);
                    return;
            case 6:
                    PopupPanel richTextMenuPopUpPanel = (PopupPanel) this.target;
                    richTextMenuPopUpPanel.listener = null;
                    richTextMenuPopUpPanel.content = null;
                    return;
            case 7:
                    ComposeHostView hostView = (ComposeHostView) this.target;
                    // Drops any other pending post of this runnable before resending.
                    hostView.removeCallbacks(this);
                    MotionEvent event = hostView.previousMotionEvent;
                    if (event != null) {
                        // tool type 3 is a mouse
                        boolean isMouse = event.getToolType(0) == 3;
                        int action = event.getActionMasked();
                        // A mouse event is resent unless it was HOVER_EXIT (10) or UP (1); other
                        // pointers skip only UP. HOVER_MOVE (7) and HOVER_ENTER (9) are resent as
                        // HOVER_MOVE, and anything else as MOVE (2).
                        if (isMouse) {
                            if (!(action == 10 || action == 1)) {
                                int action2 = (action == 7 || action == 9) ? 7 : 2;
                                ComposeHostView hostView2 = (ComposeHostView) this.target;
                                hostView2.sendSimulatedEvent(event, action2, hostView2.lastEventTime, false);
                                return;
                            }
                            return;
                        }
                        if (action != 1) {
                            int action3 = (action == 7 || action == 9) ? 7 : 2;
                            ComposeHostView hostView3 = (ComposeHostView) this.target;
                            hostView3.sendSimulatedEvent(event, action3, hostView3.lastEventTime, false);
                            return;
                        }
                        return;
                    }
                    return;
            case 8:
                    DropDownList ddm = (DropDownList) this.target;
                    ddm.resolveHoverRunnable = null;
                    ddm.drawableStateChanged();
                    return;
            case 9:
                    SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                    // The keyboard is shown only for a pending request, and the flag is then
                    // cleared, so repeated runs show it once.
                    if (autoComplete.mHasPendingShowSoftInputRequest) {
                        ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                        autoComplete.mHasPendingShowSoftInputRequest = false;
                        return;
                    }
                    return;
            case 10:
                    ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
                    if (actionMenuView != null) {
                        MenuPresenter presenter = actionMenuView.mPresenter;
                        if (presenter != null) {
                            presenter.dismissPopupMenus();
                            return;
                        }
                        return;
                    }
                    return;
            case 11:
                    BaseDialog dialogFragment = (BaseDialog) this.target;
                    dialogFragment.dismissListener.onDismiss(dialogFragment.dialog);
                    return;
            case 12:
                    FragmentHost fragmentHost = (FragmentHost) this.target;
                    fragmentHost.executePendingActions(true);
                    return;
            case 13:
                    PassphraseHoldService service = (PassphraseHoldService) this.target;
                    // Checks again every 30 seconds while the longest remaining cache time is
                    // above zero, then stops the service.
                    if (ExpiringCache.getLongestRemaining() > 0) {
                        service.handler.postDelayed(this, 30000L);
                        return;
                    }
                    service.stopSelf();
                    return;
            case 14:
                    FingerprintDialog fingerprintDialogFragment = (FingerprintDialog) this.target;
                    Context c = fingerprintDialogFragment.getContext();
                    // Without a context no string can be loaded, so the reset is skipped with a
                    // warning.
                    if (c == null) {
                        Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                        return;
                    }
                    fingerprintDialogFragment.viewModel.setDialogState(1);
                    fingerprintDialogFragment.viewModel.setHelpMessage(c.getString(R.string.fingerprint_dialog_touch_sensor));
                    return;
            default:
                    Object obj = ((ValueBox) this.target).value;
                    return;
        }
    }

    /**
     * Fixes kind at 15, which has no case, so run takes the default branch.
     */
    public TaskRunnable(ValueBox box, int i) {
        this.kind = 15;
        this.target = box;
    }
}
