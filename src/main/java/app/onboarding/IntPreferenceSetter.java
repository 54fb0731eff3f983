/*
 * A composable callback that renders ScreenComposables.dimmedOverlay with the stored value. It
 * casts the first argument to the composer and ignores the second.
 */
package app.onboarding;

import app.pairing2.ScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntPreferenceSetter implements Function2 {
   public final int value;

   /**
    * changed is not stored, and invoke always passes a0(1).
    */
   public IntPreferenceSetter(int value, int changed) {
      this.value = value;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      a2.p_2 composer = (a2.p_2)composerArg;
      int flags = a2.d_2.a0(1);
      ScreenComposables.dimmedOverlay(this.value, flags, composer);
      return Unit.INSTANCE;
   }
}
