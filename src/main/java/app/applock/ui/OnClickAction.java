/*
 * Submit-button callback for the PIN screen: when enabled, it resets the screen's status states
 * and hands the entered PIN to AppLockScreen.submitPin together with a KeyActionHandler built over
 * the same states.
 */
package app.applock.ui;

import android.content.Context;

import app.adapter.BinaryResult;
import app.adapter.MutableState;
import app.cards.ui.AppLockScreen;
import app.host.KeyStore;
import app.pgp.ui.KeyActionHandler;

import functional.Callback;

import kotlin.Unit;

public final class OnClickAction implements Callback {
   public final boolean enabled;
   public final Context context;
   public final KeyStore store;
   public final MutableState pinState;
   public final MutableState busyState;
   public final MutableState failedState;
   public final MutableState succeededState;
   public final MutableState messageState;
   public final Callback callback;
   public final BinaryResult result;
   public final MutableState attemptsState;

   public OnClickAction(boolean enabled, Context context, KeyStore store, MutableState pinState, MutableState busyState, MutableState failedState, MutableState succeededState, MutableState messageState, Callback callback, BinaryResult result, MutableState attemptsState) {
      this.enabled = enabled;
      this.context = context;
      this.store = store;
      this.pinState = pinState;
      this.busyState = busyState;
      this.failedState = failedState;
      this.succeededState = succeededState;
      this.messageState = messageState;
      this.callback = callback;
      this.result = result;
      this.attemptsState = attemptsState;
   }

   public final Object invoke() {
      // When enabled is false the click does nothing and only Unit is returned.
      if (this.enabled) {
         MutableState pin = this.pinState;
         // The PIN is read before any state changes, so the value submitted is the one held at
         // click time.
         String pinValue = (String)pin.getValue();
         Boolean flag = true;
         MutableState busy = this.busyState;
         // busy is set to true and failed, succeeded and message are cleared before submitting, so
         // no status from an earlier attempt remains set while this one runs.
         busy.setValue(flag);
         flag = false;
         MutableState failed = this.failedState;
         failed.setValue(flag);
         MutableState succeeded = this.succeededState;
         succeeded.setValue(flag);
         this.messageState.setValue(null);
         BinaryResult result = this.result;
         Callback callback = this.callback;
         // The handler is given the same pin, busy, failed and succeeded state objects, plus
         // attemptsState, result and callback.
         KeyActionHandler handler = new KeyActionHandler(callback, pin, busy, failed, result, this.attemptsState, succeeded);
         AppLockScreen.submitPin(this.context, this.store, pinValue, handler);
      }

      return Unit.INSTANCE;
   }
}
