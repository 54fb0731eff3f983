/*
 * A card error with an optional status code, a retry flag and no cause.
 */
package openpgp.card

class StatusException(message: String, val statusCode: Int? = null, val retryable: Boolean = false) :
    CardException(message, null)
