/*
 * Creates three composable lambda singletons at class load, wrapping the open-full, close-dialog
 * and copy button contents from ButtonContentFactory, each under its own fixed group key; one
 * local is reused for all three.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

public abstract class SpacingKeys {
   public static final ComposableLambdaImpl closeDialogKey;
   public static final ComposableLambdaImpl copyKey;
   public static final ComposableLambdaImpl openFullKey;

   static {
      ButtonContentFactory buttonContent = ButtonContentFactory.openFullButton;
      openFullKey = new ComposableLambdaImpl(buttonContent, false, -882228318);
      buttonContent = ButtonContentFactory.closeDialogButton;
      closeDialogKey = new ComposableLambdaImpl(buttonContent, false, 1891938142);
      buttonContent = ButtonContentFactory.copyButton;
      copyKey = new ComposableLambdaImpl(buttonContent, false, 763234439);
   }
}
