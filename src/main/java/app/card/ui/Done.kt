/*
 * A DecryptAction subtype that carries the message for a completed outcome.
 */
package app.card.ui

data class Done(val message: String) : DecryptAction()
