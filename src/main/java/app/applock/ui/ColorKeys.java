/*
 * Builds six composable lambda singletons at class load, pairing reset and fingerprint contents
 * with fixed group keys so each key has one shared instance.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

public abstract class ColorKeys {
   public static final ComposableLambdaImpl cancelDialogKey;
   public static final ComposableLambdaImpl fingerprintKey;
   public static final ComposableLambdaImpl resetConfirmKey;
   public static final ComposableLambdaImpl resetConfirmMessageKey;
   public static final ComposableLambdaImpl resetConfirmTitleKey;
   public static final ComposableLambdaImpl resetKey;

   static {
      // The first four keys wrap ButtonContentFactory contents (reset app lock, use fingerprint,
      // confirm reset, cancel reset), reusing one local; the last two wrap the ComposeSlotContent
      // title and message entries for the reset confirmation.
      ButtonContentFactory buttonContent = ButtonContentFactory.Companion.getResetAppLock();
      resetKey = new ComposableLambdaImpl(buttonContent, false, 920868975);
      buttonContent = ButtonContentFactory.Companion.getUseFingerprint();
      fingerprintKey = new ComposableLambdaImpl(buttonContent, false, -1699713698);
      buttonContent = ButtonContentFactory.Companion.getConfirmReset();
      resetConfirmKey = new ComposableLambdaImpl(buttonContent, false, 1582952677);
      buttonContent = ButtonContentFactory.Companion.getCancelReset();
      cancelDialogKey = new ComposableLambdaImpl(buttonContent, false, 490317475);
      ComposeSlotContent slotContent = ComposeSlotContent.resetConfirmTitle;
      resetConfirmTitleKey = new ComposableLambdaImpl(slotContent, false, -143298434);
      slotContent = ComposeSlotContent.resetConfirmMessage;
      resetConfirmMessageKey = new ComposableLambdaImpl(slotContent, false, 1457867613);
   }
}
