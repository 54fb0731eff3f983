package app.pairing3

/** The ids of the offered items the other side accepts (`{"accept": [...]}`). */
data class AnswerPayload(val accept: List<Int>)
