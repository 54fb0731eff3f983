package app.decrypt2

import app.pairing2.detectImageType
import app.pairing2.isKnownFileFormat
import app.pgp.FileNameSanitizer
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

object FileNames {

    /** Encryption extensions stripped when naming plaintext output. */
    private val knownEncryptionExtensions = listOf(".asc", ".gpg", ".pgp")

    /** Extensions that keep a part right before them as an inner extension. */
    private val innerExtensions: List<String> =
        knownEncryptionExtensions + ".sig"

    // A numbered duplicate of an encrypted name, such as "report.pdf.gpg (2)".
    private val duplicateNamePattern =
        "(.*)\\.(asc|gpg|pgp)( \\(\\d+\\))".toRegex(RegexOption.IGNORE_CASE)

    /** Name for decrypted output. Prefers the embedded packet name (unless it is "_CONSOLE"); otherwise strips the encryption extension from the input name and sanitizes the result. */
    fun decryptedFileName(inputFileName: String?, packetFileName: String?): String {
        // The embedded name counts only after sanitizing. "_CONSOLE", in any case, is the OpenPGP
        // marker that names no file.
        val embedded = FileNameSanitizer.sanitizeFileName(packetFileName)
        if (embedded != null && !embedded.equals("_CONSOLE", ignoreCase = true)) {
            return embedded
        }
        val cleanedInput = FileNameSanitizer.sanitizeFileName(inputFileName) ?: return "decrypted_output"

        var fileName: String? = null
        // The match ignores case, so "Report.PDF.GPG" becomes "Report.PDF".
        val ext = knownEncryptionExtensions.find { cleanedInput.lowercase().endsWith(it) }
        if (ext != null) {
            // Stripping a bare ".gpg" leaves a blank name, which falls through to the "decrypted_"
            // prefix.
            fileName = cleanedInput.dropLast(ext.length).takeIf { !it.isNullOrBlank() }
        } else {
            // This is tried only when no encryption extension ends the name, so "report.pdf.gpg
            // (2)" gives "report.pdf (2)".
            val match = duplicateNamePattern.find(cleanedInput)
            if (match != null) {
                val base = match.groupValues[1]
                if (!base.isNullOrBlank()) {
                    fileName = base + match.groupValues[3]
                }
            }
        }

        // The shortened name is sanitized again. If that gives null, the whole input gets the
        // prefix, so "notes" becomes "decrypted_notes".
        return fileName?.let { FileNameSanitizer.sanitizeFileName(it) }
            ?: "decrypted_$cleanedInput"
    }

    // True for a name with a non-empty stem and a final extension of at
    // most 8 letters or digits.
    fun hasValidExtension(fileName: String): Boolean {
        val dot = fileName.lastIndexOf('.')
        // ".bashrc" has no stem and "notes." has no extension, so both fail. "a.tar.gz" passes on
        // "gz".
        if (dot <= 0 || dot == fileName.length - 1) return false
        val ext = fileName.substring(dot + 1)
        return ext.length <= 8 && ext.all { it.isLetterOrDigit() }
    }

    /** Returns `desired`, or the first free name of the form
     *  `base (N)<ext>` when `desired` collides with an entry of `taken`
     *  (compared case-insensitively). Behind an encryption or signature
     *  extension the extension before it stays after the counter
     *  (`photo.jpg.sig` -> `photo (1).jpg.sig`). */
    fun uniqueName(desired: String, taken: Set<String>): String {
        val takenLower = taken.mapTo(HashSet()) { it.lowercase() }
        if (desired.lowercase() !in takenLower) return desired
        val dot = desired.lastIndexOf('.')
        val stem: String
        val ext: String
        // With no dot, or only a leading one, the counter goes at the end, so ".env" becomes ".env
        // (1)".
        if (dot <= 0) {
            stem = desired
            ext = ""
        } else {
            val e = desired.substring(dot)
            val head = desired.substring(0, dot)
            val inner =
                if (e.lowercase() in innerExtensions) head.lastIndexOf('.') else -1
            // inner must be above zero, so "x.sig" keeps the stem "x" and ".jpg.sig" becomes ".jpg
            // (1).sig".
            if (inner > 0) {
                stem = head.substring(0, inner)
                ext = head.substring(inner) + e
            } else {
                stem = head
                ext = e
            }
        }
        var i = 1
        // This ends within taken.size + 1 tries, because each taken name blocks at most one
        // candidate.
        while (true) {
            val candidate = "$stem ($i)$ext"
            if (candidate.lowercase() !in takenLower) return candidate
            i++
        }
    }

    // A name that already has an extension is kept. Otherwise an empty or
    // plain-text preview gets ".txt", a detected type gets its extension,
    // and anything else is left without one.
    fun withDetectedExtension(fileName: String, bytes: ByteArray): String {
        if (hasValidExtension(fileName)) return fileName
        if (bytes.isEmpty()) return "$fileName.txt"
        // Known formats are checked first, so a binary file whose bytes happen to be valid UTF-8
        // does not get ".txt".
        if (!bytes.isKnownFileFormat() && bytes.isPlainText()) return "$fileName.txt"
        // When detectImageType returns null, the name stays without an extension.
        val ext = detectImageType(bytes) ?: return fileName
        return "$fileName.$ext"
    }

    /** A plain-text preview without NUL bytes that decodes as UTF-8. */
    private fun ByteArray.isPlainText(): Boolean {
        // NUL is valid UTF-8, so it is rejected separately.
        if (contains(0)) return false
        return try {
            // Malformed bytes throw here. A buffer that ends inside a multi-byte character counts
            // as malformed too.
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(this))
            true
        } catch (_: CharacterCodingException) {
            false
        }
    }
}
