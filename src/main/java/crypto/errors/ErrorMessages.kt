/*
 * Every alias ends in the two-argument translate, which walks the pattern list in order and stops
 * at the first regex that matches the whole message. Its captured groups then fill that pattern's
 * string resource. The one-argument forms take the application context from AppHelpers, so that
 * context must be ready before they are called.
 */
package crypto.errors

import android.content.Context
import app.ui.util.AppHelpers
import java.util.regex.Matcher

/**
 * Turns the English text of an error into the user's language: the text is matched against
 * [ErrorMessagePatterns.PATTERNS] and the matching string resource is filled with the variable
 * parts. Text that matches no pattern is returned as it is; null stays null.
 */
object ErrorMessages {
    @JvmStatic
    fun context(): Context = AppHelpers.appContext()

    @JvmStatic
    fun translate(context: Context, message: String?): String? {
        if (message == null) return null
        @Suppress("UNCHECKED_CAST")
        for (p in ErrorMessagePatterns.PATTERNS.value as List<MessagePattern>) {
            // Order matters: the first matching pattern wins, so a specific pattern must come
            // before a broader one that would also match.
            val m: Matcher = p.pattern.matcher(message)
            // matches() needs the whole message to fit, not just a part of it, so extra trailing
            // text makes a pattern miss unless its regex allows it.
            if (m.matches()) {
                // Groups are numbered from 1, hence it + 1. A group that took no part gives null,
                // and it is passed as "" so the text never shows "null". A regex with two groups
                // gives two args, for %1$s and %2$s.
                val args = Array<Any>(m.groupCount()) { m.group(it + 1) ?: "" }
                // The resource's placeholders take args in order; a placeholder beyond the group
                // count makes the formatting throw.
                return context.getString(p.resId, *args)
            }
        }
        return message
    }

    /**
     * The resources come from the app context, so its locale picks the language.
     */
    @JvmStatic
    fun translate(message: String?): String? = translate(context(), message)

    // The names other copies of the code call the same mapping by.
    @JvmStatic fun describe(message: String?): String? = translate(message)
    @JvmStatic fun describe(context: Context, message: String?): String? = translate(context, message)
    @JvmStatic fun userMessage(message: String?): String? = translate(message)
    @JvmStatic fun userMessage(context: Context, message: String?): String? = translate(context, message)
    @JvmStatic fun toUserMessage(message: String?): String? = translate(message)
    @JvmStatic fun friendlyMessage(message: String?): String? = translate(message)
    @JvmStatic fun friendly(message: String?): String? = translate(message)
    @JvmStatic fun friendlyMessage(context: Context, message: String?): String? = translate(context, message)
    @JvmStatic fun friendlyMessageOrNull(message: String?): String? = translate(message)
    @JvmStatic fun resolve(message: String?): String? = translate(message)
    @JvmStatic fun detailMessage(message: String?): String? = translate(message)
    @JvmStatic fun sanitize(message: String?): String? = translate(message)
    @JvmStatic fun messageFor(message: String?): String? = translate(message)
    @JvmStatic fun message(context: Context, message: String?): String? = translate(context, message)
    @JvmStatic fun localized(context: Context, message: String?): String? = translate(context, message)
    @JvmStatic fun humanize(message: String?): String? = translate(message)
    @JvmStatic fun format(message: String?): String? = translate(message)
    @JvmStatic fun refreshErrorText(message: String?): String? = translate(message)
    /**
     * These apply the same full pattern list as every other alias.
     */
    @JvmStatic fun describeUrlError(message: String?): String? = translate(message)
    @JvmStatic fun describeSsh(message: String?): String? = translate(message)
    @JvmStatic fun describeNetwork(message: String?): String? = translate(message)
    @JvmStatic fun describeFailure(message: String?): String? = translate(message)
    @JvmStatic fun describeError(message: String?): String? = translate(message)
}
