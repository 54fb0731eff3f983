/*
 * Holds nine Compose lambda wrappers, each created once in the static initializer around a lambda
 * kept in a static field of OnboardingPageLambda or OnboardingButtonLambda. By what they wrap, the
 * first six carry the name, email and passphrase field labels and placeholders, and the last three
 * carry the cancel, generate and continue buttons. Each wrapper gets its own int key and false as
 * its second argument.
 */
package app.onboarding;

public abstract class PreferenceKeys {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_PRIMARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_SECONDARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_TERTIARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_QUATERNARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_QUINARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_SENARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_SEPTENARY;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_OCTAVE;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_NONARY;

   static {
      // Reading these static fields first initializes OnboardingPageLambda and
      // OnboardingButtonLambda if they are not yet initialized, so each wrapper holds whatever
      // value the field has after that.
      Object nameLabel = OnboardingPageLambda.keyringNameLabel;
      KEY_PRIMARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1138303312, false, nameLabel);
      Object namePlaceholder = OnboardingPageLambda.onboardingNamePlaceholder;
      KEY_SECONDARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(32905359, false, namePlaceholder);
      Object emailLabel = OnboardingPageLambda.keyringEmailLabel;
      KEY_TERTIARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1281097049, false, emailLabel);
      Object emailPlaceholder = OnboardingPageLambda.onboardingEmailPlaceholder;
      KEY_QUATERNARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1030995770, false, emailPlaceholder);
      Object passphraseLabel = OnboardingPageLambda.passphraseLabel;
      KEY_QUINARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-15026264, false, passphraseLabel);
      Object passphraseConfirmLabel = OnboardingPageLambda.passphraseConfirmLabel;
      KEY_SENARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1053632565, false, passphraseConfirmLabel);
      // These last three wrap button lambdas instead of page lambdas.
      Object cancelButton = OnboardingButtonLambda.cancelButton;
      KEY_SEPTENARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1213304605, false, cancelButton);
      Object generateButton = OnboardingButtonLambda.generateButton;
      KEY_OCTAVE = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1970252575, false, generateButton);
      Object continueButton = OnboardingButtonLambda.continueButton;
      KEY_NONARY = new androidx.compose.runtime.internal.ComposableLambdaImpl(13049649, false, continueButton);
   }
}
