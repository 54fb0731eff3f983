package app.onboarding;

/**
 * Each field pairs one onboarding page or button lambda with false and an int; every int here
 * differs from the others.
 */
public abstract class PreferenceKeys {
   public static final i2.b_2 KEY_PRIMARY;
   public static final i2.b_2 KEY_SECONDARY;
   public static final i2.b_2 KEY_TERTIARY;
   public static final i2.b_2 KEY_QUATERNARY;
   public static final i2.b_2 KEY_QUINARY;
   public static final i2.b_2 KEY_SENARY;
   public static final i2.b_2 KEY_SEPTENARY;
   public static final i2.b_2 KEY_OCTAVE;
   public static final i2.b_2 KEY_NONARY;

   static {
      // Fields are set in declaration order during class initialization, each from the lambda
      // named just before it.
      OnboardingPageLambda nameLabel = OnboardingPageLambda.keyringNameLabel;
      KEY_PRIMARY = new i2.b_2(nameLabel, false, -1138303312);
      OnboardingPageLambda namePlaceholder = OnboardingPageLambda.onboardingNamePlaceholder;
      KEY_SECONDARY = new i2.b_2(namePlaceholder, false, 32905359);
      OnboardingPageLambda emailLabel = OnboardingPageLambda.keyringEmailLabel;
      KEY_TERTIARY = new i2.b_2(emailLabel, false, -1281097049);
      OnboardingPageLambda emailPlaceholder = OnboardingPageLambda.onboardingEmailPlaceholder;
      KEY_QUATERNARY = new i2.b_2(emailPlaceholder, false, -1030995770);
      OnboardingPageLambda passphraseLabel = OnboardingPageLambda.passphraseLabel;
      KEY_QUINARY = new i2.b_2(passphraseLabel, false, -15026264);
      OnboardingPageLambda passphraseConfirmLabel = OnboardingPageLambda.passphraseConfirmLabel;
      KEY_SENARY = new i2.b_2(passphraseConfirmLabel, false, -1053632565);
      OnboardingButtonLambda cancelButton = OnboardingButtonLambda.cancelButton;
      KEY_SEPTENARY = new i2.b_2(cancelButton, false, -1213304605);
      OnboardingButtonLambda generateButton = OnboardingButtonLambda.generateButton;
      KEY_OCTAVE = new i2.b_2(generateButton, false, -1970252575);
      OnboardingButtonLambda continueButton = OnboardingButtonLambda.continueButton;
      KEY_NONARY = new i2.b_2(continueButton, false, 13049649);
   }
}
