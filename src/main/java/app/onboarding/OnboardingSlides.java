package app.onboarding;

import app.pairing2.FileNameBuilder;
import app.pairing2.KeyDetailScreens;
import app.pairing2.KeyUiHelpers;
import app.pairing2.KeyringScreensKt;
import app.pairing2.ScreenComposables;

import com.zaldavia.android.R;

import java.util.List;

// -------------------------------------------------------------------------
// Slide definitions
// -------------------------------------------------------------------------

public abstract class OnboardingSlides {
   /**
    * Seven slides in fixed order: language, welcome, key, encrypt, exchange, privacy, updates.
    */
   public static final List SLIDES;

   static {
      z2.f_2 icon = KeyUiHelpers.getLanguageIcon();
      long tint = t2.k0_2.d(4282090230L);
      // 1968 is 0x7B0, clearing only 0x40, so only the language picker shows.
      OnboardingSlide languageSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_language_title, R.string.onboarding_slide_language_body, 1968);
      z2.f_2 wavingHand = FileNameBuilder.wavingHandIcon;
      // The cache lives in FileNameBuilder.wavingHandIcon, so anything else reading or setting
      // that field shares this instance.
      if (wavingHand == null) {
         // built once and cached
         z2.e_2 builder = new z2.e_2("Filled.WavingHand", 24.0F, 24.0F, false, 96);
         int fillType = z2.g0_2.a;
         long fillColor = t2.u_2.b;
         t2.r0_2 fill = new t2.r0_2(fillColor);
         a2.o1_2 path = org.bouncycastle.jcajce.provider.digest.a_2.c(23.0F, 17.0F);
         path.e(0.0F, 3.31F, -2.69F, 6.0F, -6.0F, 6.0F);
         path.q(-1.5F);
         path.e(2.48F, 0.0F, 4.5F, -2.02F, 4.5F, -4.5F);
         path.g(23.0F);
         path.b();
         path.k(1.0F, 7.0F);
         path.e(0.0F, -3.31F, 2.69F, -6.0F, 6.0F, -6.0F);
         path.q(1.5F);
         path.d(4.52F, 2.5F, 2.5F, 4.52F, 2.5F, 7.0F);
         path.g(1.0F);
         path.b();
         path.k(8.01F, 4.32F);
         path.j(-4.6F, 4.6F);
         path.e(-3.22F, 3.22F, -3.22F, 8.45F, 0.0F, 11.67F);
         path.m(8.45F, 3.22F, 11.67F, 0.0F);
         path.j(7.07F, -7.07F);
         path.e(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.e(-0.49F, -0.49F, -1.28F, -0.49F, -1.77F, 0.0F);
         path.j(-4.42F, 4.42F);
         path.j(-0.71F, -0.71F);
         path.j(6.54F, -6.54F);
         path.e(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.m(-1.28F, -0.49F, -1.77F, 0.0F);
         path.j(-5.83F, 5.83F);
         path.j(-0.71F, -0.71F);
         path.j(6.89F, -6.89F);
         path.e(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.m(-1.28F, -0.49F, -1.77F, 0.0F);
         path.j(-6.89F, 6.89F);
         path.i(11.02F, 9.8F);
         path.j(5.48F, -5.48F);
         path.e(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.m(-1.28F, -0.49F, -1.77F, 0.0F);
         path.j(-7.62F, 7.62F);
         path.e(1.22F, 1.57F, 1.11F, 3.84F, -0.33F, 5.28F);
         path.j(-0.71F, -0.71F);
         path.e(1.17F, -1.17F, 1.17F, -3.07F, 0.0F, -4.24F);
         path.j(-0.35F, -0.35F);
         path.j(4.07F, -4.07F);
         path.e(0.49F, -0.49F, 0.49F, -1.28F, 0.0F, -1.77F);
         path.d(9.29F, 3.83F, 8.5F, 3.83F, 8.01F, 4.32F);
         path.b();
         z2.e_2.a(builder, path.a, 0, fill, 14336);
         wavingHand = builder.b();
         // Stored here so later passes find it non-null and skip the path.
         FileNameBuilder.wavingHandIcon = wavingHand;
      }

      tint = t2.k0_2.d(4287323382L);
      // 2032 is 0x7F0: all seven options hidden, as on the encrypt and exchange slides.
      OnboardingSlide welcomeSlide = new OnboardingSlide(wavingHand, tint, R.string.onboarding_slide_welcome_title, R.string.onboarding_slide_welcome_body, 2032);
      icon = KeyUiHelpers.getVpnKeyIcon();
      tint = t2.k0_2.d(4294286859L);
      // 2016 is 0x7E0, clearing only 0x10, so just the generate call to action shows.
      OnboardingSlide keySlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_key_title, R.string.onboarding_slide_key_body, 2016);
      icon = KeyringScreensKt.getLockIcon();
      tint = t2.k0_2.d(4284704497L);
      OnboardingSlide encryptSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_encrypt_title, R.string.onboarding_slide_encrypt_body, 2032);
      icon = KeyDetailScreens.getQrCodeIcon();
      tint = t2.k0_2.d(4289170426L);
      OnboardingSlide exchangeSlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_exchange_title, R.string.onboarding_slide_exchange_body, 2032);
      icon = ScreenComposables.fingerprintIcon();
      tint = t2.k0_2.d(4280468830L);
      // 208 is 0xD0: generate, language and update options hidden; biometric, offline, comment and
      // destructive shown.
      OnboardingSlide privacySlide = new OnboardingSlide(icon, tint, R.string.onboarding_slide_privacy_title, R.string.onboarding_slide_privacy_body, 208);
      // Sized for seven; the last slot is filled after its icon is fetched below.
      OnboardingSlide[] slides = new OnboardingSlide[7];
      slides[0] = languageSlide;
      slides[1] = welcomeSlide;
      slides[2] = keySlide;
      slides[3] = encryptSlide;
      slides[4] = exchangeSlide;
      slides[5] = privacySlide;
      icon = KeyUiHelpers.getSystemUpdateIcon();
      tint = t2.k0_2.d(4287323382L);
      // 1904 is 0x770, clearing only 0x80, so only the update toggle shows.
      slides[6] = new OnboardingSlide(icon, tint, R.string.onboarding_slide_updates_title, R.string.onboarding_slide_updates_body, 1904);
      SLIDES = hb.m_2.c0(slides);
   }
}
