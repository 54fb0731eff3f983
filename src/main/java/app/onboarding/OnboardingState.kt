package app.onboarding

/** State of the onboarding import sheet: empty (nothing finished yet), done, or [ErrorState]. */
sealed interface OnboardingState {
    data object SheetStateEmpty : OnboardingState
    data object SheetStateDone : OnboardingState
}
