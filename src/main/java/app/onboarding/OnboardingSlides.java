/*
 * Builds the seven onboarding slides once, when the class first initializes, and exposes them as
 * SLIDES in this order: language, welcome, key, encrypt, exchange, privacy, updates. Six icons
 * come from the Material filled icon set. The welcome icon is drawn from path data and kept in
 * wavingHandCache. The last constructor argument of each slide is a hidden-items mask that decides
 * which controls it shows.
 */
package app.onboarding;







import com.zaldavia.android.R;

import java.util.List;

// -------------------------------------------------------------------------
// Slide definitions
// -------------------------------------------------------------------------

public abstract class OnboardingSlides {
   /**
    * This stays null until the static initializer builds the waving-hand vector.
    */
   private static androidx.compose.ui.graphics.vector.ImageVector wavingHandCache;
   public static final List SLIDES;

   static {
      androidx.compose.ui.graphics.vector.ImageVector icon = androidx.compose.material.icons.filled.LanguageKt.getLanguage(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      long tint = graphics.ColorConversions.fromArgb(4282090230L);
      // Mask 1968 (0x7B0) leaves only bit 0x40 clear, so this slide shows just the language
      // picker.
      OnboardingSlide languageSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_language_title, R.string.onboarding_slide_language_body, 1968);
      androidx.compose.ui.graphics.vector.ImageVector wavingHand = wavingHandCache;
      // The cache lives in wavingHandCache, so anything else reading or setting
      // that field shares this instance.
      if (wavingHand == null) {
         // built once and cached
         app.compose.vector.VectorBuilder builder = new app.compose.vector.VectorBuilder("Filled.WavingHand", 24.0F, 24.0F, false, 96);
         int fillType = app.compose.vector.Defaults.defaultTint;
         long fillColor = app.compose.graphics.Colors.Black;
         app.compose.graphics.SolidColorBrush fill = new app.compose.graphics.SolidColorBrush(fillColor);
         // A single path with three closed subpaths: two curved strokes that start at (23, 17) and
         // at (1, 7), and the hand outline, which starts at (8.01, 4.32) and returns there before
         // closing.
         androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder().moveTo(23.0F, 17.0F);
         path.curveToRelative(0.0F, 3.31F, -2.69F, 6.0F, -6.0F, 6.0F);
         path.verticalLineToRelative(-1.5F);
         path.curveToRelative(2.48F, 0.0F, 4.5F, -2.02F, 4.5F, -4.5F);
         path.horizontalLineTo(23.0F);
         path.close();
         path.moveTo(1.0F, 7.0F);
         path.curveToRelative(0.0F, -3.31F, 2.69F, -6.0F, 6.0F, -6.0F);
         path.verticalLineToRelative(1.5F);
         path.curveTo(4.52F, 2.5F, 2.5F, 4.52F, 2.5F, 7.0F);
         path.horizontalLineTo(1.0F);
         path.close();
         path.moveTo(8.01F, 4.32F);
         path.lineToRelative(-4.6F, 4.6F);
         path.curveToRelative(-3.22F, 3.22F, -3.22F, 8.45F, 0.0F, 11.67F);
         path.reflectiveCurveToRelative(8.45F, 3.22F, 11.67F, 0.0F);
         path.lineToRelative(7.07F, -7.07F);
         path.curveToRelative(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.curveToRelative(-0.49F, -0.49F, -1.28F, -0.49F, -1.77F, 0.0F);
         path.lineToRelative(-4.42F, 4.42F);
         path.lineToRelative(-0.71F, -0.71F);
         path.lineToRelative(6.54F, -6.54F);
         path.curveToRelative(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.reflectiveCurveToRelative(-1.28F, -0.49F, -1.77F, 0.0F);
         path.lineToRelative(-5.83F, 5.83F);
         path.lineToRelative(-0.71F, -0.71F);
         path.lineToRelative(6.89F, -6.89F);
         path.curveToRelative(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.reflectiveCurveToRelative(-1.28F, -0.49F, -1.77F, 0.0F);
         path.lineToRelative(-6.89F, 6.89F);
         path.lineTo(11.02F, 9.8F);
         path.lineToRelative(5.48F, -5.48F);
         path.curveToRelative(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.reflectiveCurveToRelative(-1.28F, -0.49F, -1.77F, 0.0F);
         path.lineToRelative(-7.62F, 7.62F);
         path.curveToRelative(1.22F, 1.57F, 1.11F, 3.84F, -0.33F, 5.28F);
         path.lineToRelative(-0.71F, -0.71F);
         path.curveToRelative(1.17F, -1.17F, 1.17F, -3.07F, 0.0F, -4.24F);
         path.lineToRelative(-0.35F, -0.35F);
         path.lineToRelative(4.07F, -4.07F);
         path.curveToRelative(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.curveTo(9.29F, 3.83F, 8.5F, 3.83F, 8.01F, 4.32F);
         path.close();
         // All three subpaths are added as one path, filled with the solid black brush.
         app.compose.vector.VectorBuilder.addPath(builder, path.getNodes(), 0, fill, 14336);
         wavingHand = builder.build();
         // Storing the result lets a later read of the field reuse the vector instead of
         // rebuilding it.
         wavingHandCache = wavingHand;
      }

      tint = graphics.ColorConversions.fromArgb(4287323382L);
      // Mask 2032 (0x7F0) hides all seven controls, and the encrypt and exchange slides use it
      // too.
      OnboardingSlide welcomeSlide = new OnboardingSlide(wavingHand, tint, R.string.onboarding_slide_welcome_title, R.string.onboarding_slide_welcome_body, 2032);
      icon = androidx.compose.material.icons.filled.VpnKeyKt.getVpnKey(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      tint = graphics.ColorConversions.fromArgb(4294286859L);
      // Mask 2016 (0x7E0) leaves only 0x10 clear, so this slide shows just the generate call to
      // action.
      OnboardingSlide keySlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_key_title, R.string.onboarding_slide_key_body, 2016);
      icon = androidx.compose.material.icons.filled.LockKt.getLock(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      tint = graphics.ColorConversions.fromArgb(4284704497L);
      OnboardingSlide encryptSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_encrypt_title, R.string.onboarding_slide_encrypt_body, 2032);
      icon = androidx.compose.material.icons.filled.QrCodeKt.getQrCode(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      tint = graphics.ColorConversions.fromArgb(4289170426L);
      OnboardingSlide exchangeSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_exchange_title, R.string.onboarding_slide_exchange_body, 2032);
      icon = androidx.compose.material.icons.filled.FingerprintKt.getFingerprint(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      tint = graphics.ColorConversions.fromArgb(4280468830L);
      // Mask 208 (0xD0) hides the generate call to action, the language picker and the update
      // toggle, and shows the biometric, offline, comment and destructive controls.
      OnboardingSlide privacySlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_privacy_title, R.string.onboarding_slide_privacy_body, 208);
      // The last slot is filled further down, once its icon is built.
      OnboardingSlide[] slides = new OnboardingSlide[7];
      slides[0] = languageSlide;
      slides[1] = welcomeSlide;
      slides[2] = keySlide;
      slides[3] = encryptSlide;
      slides[4] = exchangeSlide;
      slides[5] = privacySlide;
      icon = androidx.compose.material.icons.filled.SystemUpdateKt.getSystemUpdate(androidx.compose.material.icons.Icons.Filled.INSTANCE);
      // This is the same tint value as the welcome slide.
      tint = graphics.ColorConversions.fromArgb(4287323382L);
      // Mask 1904 (0x770) leaves only 0x80 clear, so this slide shows just the update toggle.
      slides[6] = new OnboardingSlide(icon, tint, R.string.onboarding_slide_updates_title, R.string.onboarding_slide_updates_body, 1904);
      // List positions follow the array slots.
      SLIDES = kotlin.collections.CollectionsKt.listOf(slides);
   }
}
