/*
 * Turns raw MIME text into a MimeMessage that holds at most one plain-text body plus a list of
 * attachments. Separately, it pulls an armored PGP message out of a multipart/encrypted entity.
 * parseMimeMessage decodes the bytes as UTF-8 and splits headers from body with parseHeaders. It
 * then either cuts a multipart body at its boundary lines and splits each part the same way, or
 * handles a single part. Every body passes through decodeTransferEncoding, while file names and
 * the boundary come from headerParameter. extractEncryptedMessage works on the text alone.
 */
package app.mime

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Locale
import java.util.regex.Pattern
import mime.MimeAttachment
import mime.MimeMessage

/**
 * Splits a raw MIME entity into its header map (lower-cased names) and its body.
 * Returns null when no header line is found.
 */
fun parseHeaders(raw: String): Pair<Map<String, String>, String>? {
    // Line endings are unified first, so the blank line ending the headers is found as "\n\n" for
    // both CRLF and LF input. Without such a line, the whole text is the header block and the body
    // is empty.
    val normalized = raw.replace("\r\n", "\n")
    val separator = normalized.indexOf("\n\n")
    val headerBlock: String
    val body: String
    if (separator >= 0) {
        headerBlock = normalized.substring(0, separator)
        body = normalized.substring(separator + 2)
    } else {
        headerBlock = normalized
        body = ""
    }
    val headers = LinkedHashMap<String, String>()
    var sawHeader = false
    var currentName: String? = null
    for (line in headerBlock.split('\n')) {
        if (line.isEmpty()) continue
        // Folded continuation of the previous header
        if ((line[0] == ' ' || line[0] == '\t') && currentName != null) {
            // A folded line is joined with one space: "Subject: a" followed by " b" gives "a b".
            headers[currentName] = headers[currentName] + " " + line.trim()
            continue
        }
        val colon = line.indexOf(':')
        // colon > 0 rejects a line that starts with ':'. A repeated header name overwrites the
        // earlier value.
        if (colon > 0) {
            currentName = line.substring(0, colon).trim().lowercase(Locale.ROOT)
            headers[currentName] = line.substring(colon + 1).trim()
            sawHeader = true
            continue
        }
        // A non-header line before any header means the input is not a MIME entity. After at least
        // one header, such a line ends parsing, and the rest of the header block is dropped.
        if (!sawHeader) return null
        break
    }
    return if (sawHeader) Pair(headers, body) else null
}

/** Decodes a quoted-printable body, dropping soft line breaks. */
fun decodeQuotedPrintable(text: String): ByteArray {
    val s = text.replace("\r\n", "\n")
    val stream = ByteArrayOutputStream(s.length)
    var i = 0
    while (i < s.length) {
        val c = s[i]
        if (c == '=') {
            // '=' followed by a newline is a soft line break and produces no bytes.
            if (i + 1 < s.length && s[i + 1] == '\n') {
                i += 2
                continue
            }
            // '=' needs two following characters to form a hex pair; for example "=C3=A9" yields
            // the bytes C3 A9. An invalid pair or a trailing '=' is written as a literal '=', and
            // the characters after it are read as ordinary text.
            if (i + 2 < s.length) {
                val value = s.substring(i + 1, i + 3).toIntOrNull(16)
                if (value != null) {
                    stream.write(value)
                    i += 3
                    continue
                }
                stream.write(c.code)
            } else {
                stream.write(c.code)
            }
            i++
            continue
        }
        // Every other character is written as its UTF-8 bytes.
        val bytes = c.toString().toByteArray(Charsets.UTF_8)
        stream.write(bytes, 0, bytes.size)
        i++
    }
    return stream.toByteArray()
}

/** Decodes [body] according to its Content-Transfer-Encoding; unknown encodings pass through as UTF-8. */
fun decodeTransferEncoding(body: String, encoding: String?): ByteArray {
    val normalized = encoding?.trim()?.lowercase(Locale.ROOT)
    // For base64, whitespace and line breaks are removed before decoding. Input that cannot be
    // decoded falls back to the raw text's UTF-8 bytes instead of failing.
    if (normalized == "base64") {
        val cleaned = StringBuilder()
        for (c in body) {
            if (c != '\r' && c != '\n' && c != ' ' && c != '\t') {
                cleaned.append(c)
            }
        }
        return try {
            Base64.getDecoder().decode(cleaned.toString())
        } catch (e: Exception) {
            body.toByteArray(Charsets.UTF_8)
        }
    }
    if (normalized == "quoted-printable") {
        return decodeQuotedPrintable(body)
    }
    // Any other or missing encoding, such as 7bit, 8bit, binary or null, comes back as the body's
    // UTF-8 bytes.
    return body.toByteArray(Charsets.UTF_8)
}

/** Returns the trimmed value of parameter [name] in a header value, or null if absent or empty. */
fun headerParameter(header: String, name: String): String? {
    // The name must come at the start of the header or right after a ';', so looking up "name"
    // never matches inside "filename". Group 1 is a quoted value and group 2 an unquoted one up to
    // the next ';'. For example, attachment; filename="a b.txt" yields "a b.txt". Only the first
    // match is used.
    val pattern = "(?:^|;)\\s*" + Pattern.quote(name) + "\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))"
    val match = Regex(pattern, RegexOption.IGNORE_CASE).find(header, 0) ?: return null
    val second = match.groupValues[2]
    val value = (if (second.isEmpty()) match.groupValues[1] else second).trim()
    return if (value.isNotEmpty()) value else null
}

/**
 * Parses a MIME message into its first plain-text part and its attachments.
 * Returns null for input without MIME headers or without usable content.
 */
fun parseMimeMessage(data: ByteArray): MimeMessage? {
    val text = try {
        String(data, Charsets.UTF_8)
    } catch (e: Exception) {
        return null
    }
    val parsed = parseHeaders(text) ?: return null
    val headers = parsed.first
    val body = parsed.second
    val contentType = headers["content-type"]
    // Text with headers but with neither Content-Type nor MIME-Version is not treated as MIME.
    // With only MIME-Version, the type defaults to text/plain.
    if (contentType == null && !headers.containsKey("mime-version")) return null
    val type = contentType?.lowercase(Locale.ROOT) ?: "text/plain"

    // multipart/encrypted skips this branch, and the single-part path below returns it as one
    // attachment.
    if (type.startsWith("multipart/") && !type.startsWith("multipart/encrypted")) {
        // contentType cannot be null here, because the text/plain default never starts with
        // "multipart/". A multipart type without a boundary yields null.
        val boundary = headerParameter(contentType!!, "boundary") ?: return null
        val delimiter = "--$boundary"
        val closing = "--$boundary--"
        val rawParts = ArrayList<String>()
        var current: StringBuilder? = null
        // Lines before the first delimiter are dropped, because current is still null. A closing
        // delimiter ends the current part, and lines after it are dropped unless another delimiter
        // line follows.
        for (line in body.split('\n')) {
            val trimmed = line.trimEnd('\r')
            if (trimmed == closing || trimmed.startsWith(closing)) {
                if (current != null) rawParts.add(current.toString())
                current = null
                continue
            }
            if (trimmed == delimiter) {
                if (current != null) rawParts.add(current.toString())
                current = StringBuilder()
                continue
            }
            if (current != null) {
                current.append(line)
                current.append('\n')
            }
        }
        // A part left open with no closing delimiter is still kept if it has content.
        if (current != null && !current.isBlank()) {
            rawParts.add(current.toString())
        }
        // The newline just before each delimiter is stripped from its part, and blank parts are
        // discarded.
        val parts = rawParts.map { it.trimEnd('\n') }.filter { !it.isBlank() }
        if (parts.isEmpty()) return null

        val attachments = ArrayList<MimeAttachment>()
        var bodyText: String? = null
        for (part in parts) {
            // A part without headers becomes a body with no headers, and so it is treated as
            // text/plain.
            val partParsed = parseHeaders(part) ?: Pair(emptyMap<String, String>(), part)
            val partHeaders = partParsed.first
            val partBody = partParsed.second
            val partType = partHeaders["content-type"] ?: "text/plain"
            val partTypeLower = partType.lowercase(Locale.ROOT)
            val disposition = partHeaders["content-disposition"] ?: ""
            // The Content-Disposition filename takes precedence over the Content-Type name; either
            // one makes the part an attachment.
            val fileName = headerParameter(disposition, "filename") ?: headerParameter(partType, "name")
            val isAttachment = fileName != null ||
                disposition.lowercase(Locale.ROOT).startsWith("attachment")
            val bytes = decodeTransferEncoding(partBody, partHeaders["content-transfer-encoding"])
            // Only the first plain-text part that is not an attachment becomes the body. Later
            // plain-text parts, nested multiparts and all other parts become attachments. Without
            // a file name they are named "attachment", and they are typed application/octet-stream
            // when the type before ';' is blank.
            if (!isAttachment && partTypeLower.startsWith("text/plain") && bodyText == null) {
                bodyText = String(bytes, Charsets.UTF_8).replace("\r\n", "\n").trimEnd('\n')
            } else {
                val name = fileName ?: "attachment"
                var mimeType = partType.substringBefore(';').trim()
                if (mimeType.isBlank()) {
                    mimeType = "application/octet-stream"
                }
                attachments.add(MimeAttachment(name, mimeType, bytes))
            }
        }
        // A multipart message that yields neither a body nor an attachment is rejected.
        if (bodyText == null && attachments.isEmpty()) return null
        return MimeMessage(bodyText, attachments)
    }

    // A single text/plain entity becomes the body, with CRLF normalized and trailing newlines
    // removed.
    if (type.startsWith("text/plain")) {
        val bytes = decodeTransferEncoding(body, headers["content-transfer-encoding"])
        return MimeMessage(
            String(bytes, Charsets.UTF_8).replace("\r\n", "\n").trimEnd('\n'),
            emptyList(),
        )
    }

    // Any other single-part entity is returned as one attachment.
    val bytes = decodeTransferEncoding(body, headers["content-transfer-encoding"])
    // The name falls back from the disposition filename to the type's name parameter, then to
    // "attachment".
    val name = headerParameter(headers["content-disposition"] ?: "", "filename")
        ?: headerParameter(contentType ?: "", "name")
        ?: "attachment"
    return MimeMessage(
        null,
        listOf(
            MimeAttachment(
                name,
                (contentType ?: "application/octet-stream").substringBefore(';').trim(),
                bytes,
            ),
        ),
    )
}

/**
 * Finds a multipart/encrypted Content-Type header (including folded lines) and returns
 * the armored PGP message that follows it, or null.
 */
fun extractEncryptedMessage(text: String): String? {
    // The search is case-insensitive because it runs on a lower-cased copy; indexes in that copy
    // are then used on the original text.
    val lower = text.lowercase(Locale.ROOT)
    var from = 0
    var start: Int?
    while (true) {
        val index = lower.indexOf("multipart/encrypted".lowercase(Locale.ROOT), from)
        if (index < 0) {
            start = null
            break
        }
        // Step back to the start of the header, skipping folded continuation lines.
        var newline = lower.lastIndexOf('\n', index)
        var lineStart: Int
        while (true) {
            lineStart = if (newline >= 0) newline + 1 else 0
            // A line that begins with a space or tab continues the line above it, so the search
            // moves up one line. lineStart - 2 skips the '\n' that ends the previous line.
            if (lineStart <= 0 || (lower[lineStart] != ' ' && lower[lineStart] != '\t')) break
            newline = lower.lastIndexOf('\n', lineStart - 2)
        }
        // A match counts only when its header line is Content-Type. start then points just past
        // "multipart/encrypted", which is 19 characters long. Otherwise the search resumes after
        // this occurrence.
        if (lower.startsWith("content-type", lineStart)) {
            start = 19 + index
            break
        }
        from = index + 19
    }
    if (start != null) {
        val begin = text.indexOf("", start)
        if (begin >= 0) {
            // The end marker is searched for from begin, and adding its length of 25 keeps the
            // marker in the result. CRLF is then normalized and surrounding whitespace trimmed.
            var end = text.indexOf("-----END PGP MESSAGE-----", begin)
            if (end >= 0) {
                end += 25
                return text.substring(begin, end).replace("\r\n", "\n").trim()
            }
        }
    }
    // The result is null when no Content-Type header carries the type or when no end marker
    // follows it.
    return null
}
