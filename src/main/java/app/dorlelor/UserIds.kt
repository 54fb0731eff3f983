/*
 * Builds and splits user ID strings of the form Name <email>, trimming each part.
 */
package app.dorlelor

object UserIds {
    fun formatUserId(name: String, email: String): String {
        val trimmedName  = name.trim()
        val trimmedEmail = email.trim()
        return when {
            trimmedName.isNotEmpty() && trimmedEmail.isNotEmpty() -> "$trimmedName <$trimmedEmail>"
            trimmedName.isNotEmpty()  -> trimmedName
            trimmedEmail.isNotEmpty() -> "<$trimmedEmail>"
            else                      -> ""
        }
    }

    fun parseUserId(uid: String): Pair<String, String> {
        // The lazy group with the trailing anchor takes the name before the last bracket, so 'Ann
        // <a@b>' gives ('Ann', 'a@b').
        Regex("^(.+?)\\s*<(.+?)>$").find(uid)?.let { g -> return g.groupValues[1].trim() to g.groupValues[2].trim() }
        Regex("^<(.+?)>$").find(uid)?.let { g -> return "" to g.groupValues[1].trim() }
        // Without brackets, an @ makes the whole string the email, so 'a@b' gives ('', 'a@b');
        // otherwise the string is the name.
        return if (uid.contains("@")) "" to uid.trim() else uid.trim() to ""
    }
}
