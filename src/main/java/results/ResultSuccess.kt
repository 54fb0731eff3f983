package results

/** A decryption shown as its [content] (ContentParser). */
class ResultSuccess(val content: Any)

/** A decryption that failed with [message]. */
class ResultError(val message: String)
