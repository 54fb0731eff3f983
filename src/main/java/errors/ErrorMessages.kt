package errors

import android.content.Context

/** The readable message of an error (crypto.errors.ErrorMessages), for callers that pass a context. */
object ErrorMessages {
    fun messageFor(context: Context, message: String?): String? = crypto.errors.ErrorMessages.messageFor(message)
}
