/*
 * Wraps a KeyTextSource offer as a PairMessage whose text form is Offer(offer=...).
 */
package app.pairing3

internal data class OfferMessage(val offer: KeyTextSource) : PairMessage() {
  override fun toString(): String = "Offer(offer=$offer)"
}
