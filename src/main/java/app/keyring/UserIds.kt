package app.keyring

object UserIds {
    /** Format a name + email pair into a User ID string: "Name <email>" or fallback. */
    fun formatUserId(name: String, email: String): String {
        // Trimming first makes whitespace-only parts count as empty; both empty yields "".
        val trimmedName = name.trim()
        val trimmedEmail = email.trim()
        return when {
            trimmedName.isNotEmpty() && trimmedEmail.isNotEmpty() -> "$trimmedName <$trimmedEmail>"
            trimmedName.isNotEmpty() -> trimmedName
            trimmedEmail.isNotEmpty() -> "<$trimmedEmail>"
            else -> ""
        }
    }

    /** Parse a User ID string into (name, email) pair. */
    fun parseUserId(uid: String): Pair<String, String> {
        val nameEmailMatch = FULL_ID_REGEX.find(uid)
        if (nameEmailMatch != null) {
            return Pair(nameEmailMatch.groupValues[1].trim(), nameEmailMatch.groupValues[2].trim())
        }
        val emailOnlyMatch = EMAIL_ONLY_REGEX.find(uid)
        if (emailOnlyMatch != null) {
            return Pair("", emailOnlyMatch.groupValues[1].trim())
        }
        if (uid.contains("@")) {
            return Pair("", uid.trim())
        }
        return Pair(uid.trim(), "")
    }

    /** Matches "Name <email>". */
    private val FULL_ID_REGEX = Regex("^(.+?)\\s*<(.+?)>$")

    /** Matches "<email>". */
    private val EMAIL_ONLY_REGEX = Regex("^<(.+?)>$")
}
