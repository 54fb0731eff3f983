/*
 * Each constant is the packed color that Registry.colorOf returns for a fixed long; primaryColor
 * is set in its declaration, the rest in the static block, all once at class load.
 */
package app.applock.ui;

import ui.graphics.Registry;

public abstract class ColorPalette {
   public static final long accentColor;
   public static final long backgroundColor;
   public static final long errorColor;
   public static final long primaryColor = Registry.colorOf(4288455599L);
   public static final long surfaceColor;

   static {
      surfaceColor = Registry.colorOf(4294286859L);
      errorColor = Registry.colorOf(4280468830L);
      accentColor = Registry.colorOf(4284704497L);
      backgroundColor = Registry.colorOf(4293870660L);
   }
}
