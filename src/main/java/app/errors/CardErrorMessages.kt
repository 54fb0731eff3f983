package app.errors

import android.content.Context
import crypto.errors.ErrorMessages

/** A card operation's error message in the user's words, or null when there is none. */
object CardErrorMessages {
    fun localize(context: Context, message: String?): String? = ErrorMessages.translate(context, message)
}
