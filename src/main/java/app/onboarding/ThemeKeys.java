package app.onboarding;

/**
 * Despite the names, these fields wrap onboarding button and page lambdas, built the same way as
 * PreferenceKeys.
 */
public abstract class ThemeKeys {
   public static final i2.b_2 KEY_THEME_MODE;
   public static final i2.b_2 KEY_THEME_ACCENT;
   public static final i2.b_2 KEY_THEME_CONTRAST;
   public static final i2.b_2 KEY_THEME_FONT;

   static {
      OnboardingButtonLambda generateCtaButton = OnboardingButtonLambda.generateCtaButton;
      KEY_THEME_MODE = new i2.b_2(generateCtaButton, false, 1838404591);
      OnboardingButtonLambda importExistingButton = OnboardingButtonLambda.importExistingButton;
      KEY_THEME_ACCENT = new i2.b_2(importExistingButton, false, -12345470);
      OnboardingButtonLambda restoreBackupButton = OnboardingButtonLambda.restoreBackupButton;
      KEY_THEME_CONTRAST = new i2.b_2(restoreBackupButton, false, 137127723);
      OnboardingPageLambda migrationPage = OnboardingPageLambda.okcMigrationPage;
      KEY_THEME_FONT = new i2.b_2(migrationPage, false, -2078797804);
   }
}
