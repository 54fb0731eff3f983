/*
 * Creates one composable lambda singleton at class load, wrapping the got-it button content under
 * a fixed key.
 */
package app.applock.ui;

import compose.ComposableLambdaImpl;

public abstract class ElevationKeys {
   public static final ComposableLambdaImpl gotItKey;

   static {
      ButtonContentFactory buttonContent = ButtonContentFactory.gotItButton;
      gotItKey = new ComposableLambdaImpl(buttonContent, false, -1458786555);
   }
}
