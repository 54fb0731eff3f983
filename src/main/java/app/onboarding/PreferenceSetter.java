/*
 * A composable callback that picks one ScreenComposables function by kind: 0 renders the biometric
 * lock toggle, 1 the storage permission card, and any other value the overlay permission card.
 * Each one gets the stored preferences, the composer cast from the first argument, and flags from
 * a2.d_2.a0(key | 1). The second argument is ignored.
 */
package app.onboarding;

import android.content.SharedPreferences;

import app.pairing2.ScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreferenceSetter implements Function2 {
   public final int kind;
   public final SharedPreferences preferences;
   public final int key;

   public PreferenceSetter(SharedPreferences preferences, int key, int kind) {
      this.kind = kind;
      this.preferences = preferences;
      this.key = key;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      a2.p_2 composer = (a2.p_2)composerArg;
      switch(kind) {
         case 0: {
            // key | 1 sets the lowest bit of the stored key, so a key of 6 becomes 7.
            int flags = a2.d_2.a0(this.key | 1);
            ScreenComposables.biometricLockToggle(this.preferences, composer, flags);
            break;
         }
         case 1: {
            int flags = a2.d_2.a0(this.key | 1);
            ScreenComposables.storagePermissionCard(this.preferences, composer, flags);
            break;
         }
         default: {
            int flags = a2.d_2.a0(this.key | 1);
            ScreenComposables.overlayPermissionCard(this.preferences, composer, flags);
            break;
         }
      }

      return Unit.INSTANCE;
   }
}
