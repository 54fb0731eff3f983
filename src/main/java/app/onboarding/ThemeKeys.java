/*
 * Holds four Compose lambda wrappers created once in the static initializer. Three wrap button
 * lambdas of OnboardingButtonLambda: generate call to action, import existing and restore backup.
 * The fourth wraps the migration page lambda of OnboardingPageLambda, whatever the field names
 * suggest.
 */
package app.onboarding;

public abstract class ThemeKeys {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_THEME_MODE;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_THEME_ACCENT;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_THEME_CONTRAST;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_THEME_FONT;

   static {
      Object generateCtaButton = OnboardingButtonLambda.generateCtaButton;
      KEY_THEME_MODE = new androidx.compose.runtime.internal.ComposableLambdaImpl(1838404591, false, generateCtaButton);
      Object importExistingButton = OnboardingButtonLambda.importExistingButton;
      KEY_THEME_ACCENT = new androidx.compose.runtime.internal.ComposableLambdaImpl(-12345470, false, importExistingButton);
      Object restoreBackupButton = OnboardingButtonLambda.restoreBackupButton;
      KEY_THEME_CONTRAST = new androidx.compose.runtime.internal.ComposableLambdaImpl(137127723, false, restoreBackupButton);
      // Unlike the other three, this one wraps a page lambda rather than a button.
      Object migrationPage = OnboardingPageLambda.okcMigrationPage;
      KEY_THEME_FONT = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2078797804, false, migrationPage);
   }
}
