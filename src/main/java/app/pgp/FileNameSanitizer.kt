package app.pgp

/**
 * Sanitize a filename claimed by decrypted data into a safe output filename; such a
 * name must not be used directly as a disk-write target.
 *
 * Rules:
 *  - Strip path components first (take what follows the last / and then the last \).
 *  - Drop control characters; replace any of <>:"|?* with _.
 *  - Trim whitespace, then leading/trailing dots and spaces.
 *  - Reject empty/"."/"..": return null.
 *  - Cap the total name length to 200 characters.
 *  - Prefix Windows-reserved device names with _.
 */
internal object FileNameSanitizer {
    /**
     * Windows reserved device names:
     * CON, PRN, AUX, NUL, CONIN$, CONOUT$, COM0-9, LPT0-9 and COM/LPT with superscript digits.
     * Compared case-insensitively against the part before the first dot
     * (so "CON.txt" is reserved too).
     */
    private val RESERVED_NAMES: Set<String> = buildSet {
        add("CON")
        add("PRN")
        add("AUX")
        add("NUL")
        add("CONIN\$")
        add("CONOUT\$")
        for (device in 0..9) {
            add("COM$device")
            add("LPT$device")
        }
        // These are the superscript digits also treated as device numbers.
        for (sign in listOf('¹', '²', '³')) {
            add("COM$sign")
            add("LPT$sign")
        }
    }

    /** Returns a sanitized filename, or null when the input yields no usable name. */
    fun sanitizeFileName(name: String?): String? {
        if (name == null) return null
        // Split on '/' and then on '\', so "../..\\evil.txt" becomes "evil.txt". With no separator
        // the whole string is kept.
        var s = name.substringAfterLast('/', name)
        s = s.substringAfterLast('\\', s)

        // Drop control characters, then replace characters Windows forbids in filenames.
        val sb = StringBuilder(s.length)
        for (c in s) {
            when {
                // Drops C0 controls and DEL, so "a\tb" becomes "ab".
                c.code < 0x20 || c.code == 0x7F -> continue  // control characters dropped
                isForbidden(c) -> sb.append('_')
                else -> sb.append(c)
            }
        }
        // " .hidden. " becomes ".hidden." and then "hidden".
        s = sb.toString().trim().trim('.', ' ')

        // Reject "" / "." / "..".
        if (s.isEmpty() || s == "." || s == "..") return null

        if (s.length > MAX_LEN) s = s.take(MAX_LEN)
        // Cutting at 200 can expose a trailing dot or space, so trim again.
        s = s.trim('.', ' ')
        if (s.isEmpty()) return null

        // Device names are reserved with any extension too (e.g. "CON.txt"):
        // compare the part before the first dot. If it is reserved, prefix _.
        val stem = s.substringBefore('.').trim(' ')
        // Case-insensitive, and spaces before the dot are ignored, so "con .txt" becomes "_con
        // .txt".
        if (RESERVED_NAMES.any { it.equals(stem, ignoreCase = true) }) {
            s = "_$s"
        }
        return s
    }

    /** Characters not allowed in Windows filenames: <>:"|?* */
    private fun isForbidden(c: Char): Boolean = c in "<>:\"|?*"

    /**
     * Measured in UTF-16 code units. The "_" prefix can raise the result to 201.
     */
    private const val MAX_LEN = 200
}
