/*
 * Wraps an AnswerPayload as a PairMessage whose text form is Answer(answer=...).
 */
package app.pairing3

internal data class AnswerMessage(
  val answer: AnswerPayload,
) : PairMessage() {
  override fun toString(): String = "Answer(answer=$answer)"
}
