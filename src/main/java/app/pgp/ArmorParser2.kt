/*
 * Finds PGP ASCII-armor blocks in text by regex and picks out key or message blocks. parseBlocks
 * feeds extractKeyBlocks, which prefers blocks whose type ends in KEY BLOCK, and
 * extractMessageText, which cuts the input down to its first MESSAGE block. unwrapMessage applies
 * the same cut to raw bytes, but only after a byte search finds the BEGIN line.
 */
package app.pgp

object ArmorParser2 {

    /**
     * The backreference \1 makes the END label equal the BEGIN label, and the lazy quantifiers
     * stop at the nearest such END, so consecutive blocks come out as separate matches.
     */
    private val BLOCK_PATTERN =
        "-----BEGIN PGP ([A-Z0-9 ]+?)-----[\\s\\S]*?-----END PGP \\1-----".toRegex()

    fun parseBlocks(input: String): List<ArmorBlock> =
        BLOCK_PATTERN
            .findAll(input)
            .map { ArmorBlock(it.groupValues[1], it.value) }
            .toList()

    fun extractKeyBlocks(input: String): String? {
        val blocks = parseBlocks(input)
        if (blocks.isEmpty()) return null
        val keyBlocks = blocks.filter { it.type.endsWith("KEY BLOCK") }
        // With no key blocks, every block found is returned instead, for example a lone MESSAGE
        // block.
        val selected = keyBlocks.ifEmpty { blocks }
        return selected.joinToString("\n\n") { it.text }
    }

    private fun indexOfBytes(pattern: String, bytes: ByteArray): Int {
        val nb = pattern.toByteArray(Charsets.US_ASCII)
        val maxStart = bytes.size - nb.size
        // When the pattern is longer than bytes, maxStart is negative and the loop does not run,
        // so the result is -1.
        for (i in 0..maxStart) {
            var match = true
            for (j in nb.indices) {
                if (bytes[i + j] != nb[j]) { match = false; break }
            }
            if (match) return i
        }
        return -1
    }

    fun extractMessageText(input: String): String {
        val messageBlock = parseBlocks(input)
            .firstOrNull { it.type == "MESSAGE" }
            ?.text ?: return input
        // Returning the same input instance, not a copy, lets unwrapMessage detect "unchanged" by
        // identity.
        if (input.trim() == messageBlock) return input
        return "${messageBlock}\n"
    }

    fun unwrapMessage(bytes: ByteArray): ByteArray {
        if (indexOfBytes("-----BEGIN PGP MESSAGE-----", bytes) < 0) return bytes
        // ISO-8859-1 maps each byte to one char and back, so the bytes of the block come back
        // unchanged.
        val text = String(bytes, Charsets.ISO_8859_1)
        val cleaned = extractMessageText(text)
        if (cleaned === text) return bytes
        return cleaned.toByteArray(Charsets.ISO_8859_1)
    }

}
