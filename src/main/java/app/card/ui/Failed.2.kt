package app.card.ui

/**
 * As a data class, two UiStateFailed states with the same message compare equal.
 */
data class UiStateFailed(val message: String) : UiState()
