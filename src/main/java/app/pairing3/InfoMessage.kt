/*
 * Wraps a PairInfo as a PairMessage whose text form is Info(info=...).
 */
package app.pairing3

internal data class InfoMessage(val info: PairInfo) : PairMessage() {
  override fun toString(): String = "Info(info=$info)"
}
