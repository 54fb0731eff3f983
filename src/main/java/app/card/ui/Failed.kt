/*
 * A DecryptAction subtype that carries the message for an unsuccessful outcome.
 */
package app.card.ui

data class Failed(val message: String) : DecryptAction()
