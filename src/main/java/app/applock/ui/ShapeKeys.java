/*
 * Creates seven composable lambda singletons at class load, each pairing a fixed content object
 * with a fixed group key; later reads of the static fields return the same instances.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

public abstract class ShapeKeys {
   public static final ComposableLambdaImpl closeKey;
   public static final ComposableLambdaImpl densityNormalKey;
   public static final ComposableLambdaImpl densityRoomyKey;
   public static final ComposableLambdaImpl enlargeKey;
   public static final ComposableLambdaImpl nextIconKey;
   public static final ComposableLambdaImpl playbackSlowKey;
   public static final ComposableLambdaImpl previousIconKey;

   static {
      // Five keys wrap ComposeSlotContent entries (density normal and roomy, slow playback,
      // previous and next icons) and two wrap ButtonContentFactory buttons (enlarge and close);
      // creation order does not follow field order.
      ComposeSlotContent slotContent = ComposeSlotContent.densityNormal;
      densityNormalKey = new ComposableLambdaImpl(slotContent, false, 301973507);
      slotContent = ComposeSlotContent.densityRoomy;
      densityRoomyKey = new ComposableLambdaImpl(slotContent, false, -104820614);
      slotContent = ComposeSlotContent.playbackSlow;
      playbackSlowKey = new ComposableLambdaImpl(slotContent, false, 1744975409);
      ButtonContentFactory enlargeContent = ButtonContentFactory.enlargeButton;
      enlargeKey = new ComposableLambdaImpl(enlargeContent, false, -1221925911);
      ButtonContentFactory closeContent = ButtonContentFactory.closeButton;
      closeKey = new ComposableLambdaImpl(closeContent, false, 780670613);
      slotContent = ComposeSlotContent.previousIcon;
      previousIconKey = new ComposableLambdaImpl(slotContent, false, -1193262797);
      slotContent = ComposeSlotContent.nextIcon;
      nextIconKey = new ComposableLambdaImpl(slotContent, false, -1808923285);
   }
}
