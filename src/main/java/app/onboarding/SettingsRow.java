package app.onboarding;

import app.pairing2.AppComposables;
import app.pgp.KeyAlgorithm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument so each invocation hands the same values to KeyGenerationOnboarding.
 */
public final class SettingsRow implements Function2 {
   public final String title;
   public final kotlin.jvm.functions.Function1 titleState;
   public final String subtitle;
   public final kotlin.jvm.functions.Function1 subtitleState;
   public final KeyAlgorithm icon;
   public final kotlin.jvm.functions.Function1 iconState;
   public final String hint;
   public final kotlin.jvm.functions.Function1 hintState;
   public final String tag;
   public final kotlin.jvm.functions.Function1 tagState;
   public final String label;
   public final Function0 onPrimary;
   public final Function0 onSecondary;
   public final boolean enabled;

   /**
    * The changed argument is not stored.
    */
   public SettingsRow(String title, kotlin.jvm.functions.Function1 titleState, String subtitle, kotlin.jvm.functions.Function1 subtitleState, KeyAlgorithm icon, kotlin.jvm.functions.Function1 iconState, String hint, kotlin.jvm.functions.Function1 hintState, String tag, kotlin.jvm.functions.Function1 tagState, String label, Function0 onPrimary, Function0 onSecondary, boolean enabled, int changed) {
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
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(818089009);
      AppComposables.KeyGenerationOnboarding(this.title, this.titleState, this.subtitle, this.subtitleState, this.icon, this.iconState, this.hint, this.hintState, this.tag, this.tagState, this.label, this.onPrimary, this.onSecondary, this.enabled, composer, flags);
      return Unit.INSTANCE;
   }
}
