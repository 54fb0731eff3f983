package app.card.ui

/**
 * As a data class, two Failed states with the same message compare equal.
 */
data class Failed(val message: String) : UiState()
