/*
 * Onboarding state carrying a message, printed as Error(message=...) by toString.
 */
package app.onboarding

data class ErrorState(
    val message: String,
): OnboardingState {
    override fun toString(): String = "Error(message=$message)"
}
