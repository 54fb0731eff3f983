/*
 * Wraps a PairResult as a PairMessage whose text form is Result(result=...).
 */
package app.pairing3

internal data class ResultMessage(val result: PairResult) : PairMessage() {
  override fun toString(): String = "Result(result=$result)"
}
