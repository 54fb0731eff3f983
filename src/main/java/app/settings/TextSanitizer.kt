package app.settings

/** Drop control characters and bound the length to a sane ceiling. Keeps
 *  user-meaningful printable text including non-ASCII letters. */
object TextSanitizer {
    private const val MAX_LEN = 64

    @JvmStatic
    fun sanitize(raw: String): String {
        val filtered = buildString(raw.length) {
            for (c in raw) if (!c.isISOControl()) append(c)
        }
        val trimmed = filtered.trim()
        // Text is cut to 64 characters and trimmed again so no space comes before the ellipsis. A
        // 70-character input yields at most 65 characters.
        return if (trimmed.length > MAX_LEN) trimmed.take(MAX_LEN).trim() + "…" else trimmed
    }
}
