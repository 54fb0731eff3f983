/*
 * Creates three composable lambda singletons at class load, wrapping the revoked, default and
 * backed badge slot contents, each bound to its own fixed group key.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

public abstract class TextStyleKeys {
   public static final ComposableLambdaImpl backedKey;
   public static final ComposableLambdaImpl defaultKey;
   public static final ComposableLambdaImpl revokedKey;

   static {
      ComposeSlotContent slotContent = ComposeSlotContent.revokedBadge;
      revokedKey = new ComposableLambdaImpl(slotContent, false, -882173854);
      slotContent = ComposeSlotContent.defaultBadge;
      defaultKey = new ComposableLambdaImpl(slotContent, false, 265886815);
      slotContent = ComposeSlotContent.backedBadge;
      backedKey = new ComposableLambdaImpl(slotContent, false, -1749028853);
   }
}
