/*
 * A composable callback that captures the key-generation form and renders
 * AppComposables.KeyGenerationOnboarding. It passes all fourteen captured values in constructor
 * order, then the composer cast from the first argument and flags from a2.d_2.a0(818089009). Each
 * of the four strings travels with its own tb.c_2 value, alongside an algorithm, a label, two
 * callbacks and an enabled flag. The second invoke argument is ignored.
 */
package app.onboarding;

import app.pairing2.AppComposables;
import app.pgp.KeyAlgorithm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRow implements Function2 {
   public final String title;
   /**
    * Passed on unchanged right after title, and subtitle, icon, hint and tag are paired the same
    * way.
    */
   public final tb.c_2 titleState;
   public final String subtitle;
   public final tb.c_2 subtitleState;
   public final KeyAlgorithm icon;
   public final tb.c_2 iconState;
   public final String hint;
   public final tb.c_2 hintState;
   public final String tag;
   public final tb.c_2 tagState;
   public final String label;
   public final Function0 onPrimary;
   public final Function0 onSecondary;
   public final boolean enabled;

   /**
    * changed is not stored, and invoke always uses a fixed value for the flags.
    */
   public SettingsRow(String title, tb.c_2 titleState, String subtitle, tb.c_2 subtitleState, KeyAlgorithm icon, tb.c_2 iconState, String hint, tb.c_2 hintState, String tag, tb.c_2 tagState, String label, Function0 onPrimary, Function0 onSecondary, boolean enabled, int changed) {
      this.title = title;
      this.titleState = titleState;
      this.subtitle = subtitle;
      this.subtitleState = subtitleState;
      this.icon = icon;
      this.iconState = iconState;
      this.hint = hint;
      this.hintState = hintState;
      this.tag = tag;
      this.tagState = tagState;
      this.label = label;
      this.onPrimary = onPrimary;
      this.onSecondary = onSecondary;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      a2.p_2 composer = (a2.p_2)composerArg;
      int flags = a2.d_2.a0(818089009);
      // The argument order must match the parameter list of KeyGenerationOnboarding, because
      // several neighbouring values share a type and a swap would still compile.
      AppComposables.KeyGenerationOnboarding(this.title, this.titleState, this.subtitle, this.subtitleState, this.icon, this.iconState, this.hint, this.hintState, this.tag, this.tagState, this.label, this.onPrimary, this.onSecondary, this.enabled, composer, flags);
      return Unit.INSTANCE;
   }
}
