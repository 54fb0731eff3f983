/*
 * Lifecycle observer that, each time its owner resumes, clears a shared flag and registers a reset
 * with the key store through ErrorState.registerReset.
 */
package app.applock.ui;

import app.adapter.MutableState;
import app.cards.ui.ErrorState;
import app.groups.ui.StateUpdater;
import app.host.KeyStore;
import app.pgp.ui.GuardedAction;
import app.pgp.ui.StateResetAction;

import functional.Callback;

public final class LifecycleResumeObserver implements androidx.lifecycle.u_2 {
   public final KeyStore store;
   public final MutableState flagState;
   public final MutableState textState;
   public final Callback callback;

   public LifecycleResumeObserver(KeyStore store, MutableState flagState, MutableState textState, Callback callback) {
      this.store = store;
      this.flagState = flagState;
      this.textState = textState;
      this.callback = callback;
   }

   public void c(androidx.lifecycle.w_2 owner, androidx.lifecycle.o_2 event) {
      // Any other lifecycle event is ignored. The three actions built below all share flagState,
      // and two also share textState, so the reset, the guarded callback and the updater act on
      // the same state objects.
      if (event == androidx.lifecycle.o_2.ON_RESUME) {
         MutableState flag = this.flagState;
         ErrorState.setStateValue(flag, false);
         KeyStore store = this.store;
         StateResetAction resetAction = new StateResetAction(flag, this.textState, 9);
         GuardedAction guardedAction = new GuardedAction(this.callback, flag, 28);
         StateUpdater updater = new StateUpdater(flag, this.textState, 12);
         ErrorState.registerReset(store, resetAction, guardedAction, updater);
      }

   }
}
