package app.onboarding;

/**
 * The single key wraps the skip button lambda, same shape as the other key holders.
 */
public abstract class SecurityKeys {
   public static final i2.b_2 KEY_LOCK_TIMEOUT;

   static {
      OnboardingButtonLambda skipButton = OnboardingButtonLambda.skipButton;
      KEY_LOCK_TIMEOUT = new i2.b_2(skipButton, false, 586112583);
   }
}
