/*
 * Creates four composable lambda singletons once, at class load, from fixed content objects;
 * callers read the static fields and share those instances.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

// Composable lambda singletons, each bound to its group key.
public abstract class ButtonStyleKeys {
   public static final ComposableLambdaImpl dangerKey;
   public static final ComposableLambdaImpl ghostKey;
   public static final ComposableLambdaImpl primaryKey;
   public static final ComposableLambdaImpl secondaryKey;

   static {
      // primaryKey and secondaryKey wrap the confirm-continue and cancel-continue contents from
      // ButtonContentFactory, while dangerKey and ghostKey wrap ComposeSlotContent entries; the
      // pairing goes by content, not by field name.
      ButtonContentFactory primaryContent = ButtonContentFactory.Companion.getConfirmContinue();
      primaryKey = new ComposableLambdaImpl(primaryContent, false, 1178285630);
      ButtonContentFactory secondaryContent = ButtonContentFactory.Companion.getCancelContinue();
      secondaryKey = new ComposableLambdaImpl(secondaryContent, false, 1541752128);
      ComposeSlotContent slotContent = ComposeSlotContent.dontUseContent;
      dangerKey = new ComposableLambdaImpl(slotContent, false, -1967222844);
      slotContent = ComposeSlotContent.dontUseConfirmTitle;
      ghostKey = new ComposableLambdaImpl(slotContent, false, -1785489595);
   }
}
