/*
 * Holds one Compose lambda wrapper around OnboardingButtonLambda.skipButton, created once when the
 * class initializes.
 */
package app.onboarding;

public abstract class SecurityKeys {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl KEY_LOCK_TIMEOUT;

   static {
      Object skipButton = OnboardingButtonLambda.skipButton;
      KEY_LOCK_TIMEOUT = new androidx.compose.runtime.internal.ComposableLambdaImpl(586112583, false, skipButton);
   }
}
